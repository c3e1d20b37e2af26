/*
 * Runs one of thirty background jobs for different screens and view models, chosen by the integer
 * taskType, and then applies the outcome to the owning screen. Most jobs call the exam manager,
 * contact manager or account through ViewUtilsBase and store their results directly on the owner.
 * They leave either null or an MTOError in value, which the post step reads back to stop
 * indicators, show errors, refresh lists and clear the owner's loading flags. List jobs share one
 * paging scheme: a start index of -1 means the first page, the offset sent is start + 1, a short
 * page sets noMoreData, and start becomes the last loaded index. A few jobs pass input or raw
 * results through value instead, so what value holds depends on taskType.
 */
package answersheet;

import adapter.MultiModeAdapter;
import adapter.MultiTypeAdapter;
import adapter.MultiTypeAdapter2;
import adapter.OptionListAdapter;
import adapter.QuestionListAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.actions.ActionCallback;
import app.answersheet.view.MediaCompletionListener;
import app.answersheet.view.OrderingView;
import app.answersheet.view.QuestionInfoView;
import app.data.property.ExamBrief;
import app.data.property.ExamOption;
import app.data.property.ExamRecord;
import app.data.property.ExamReview;
import app.data.property.GroupHomework;
import app.data.property.MediaMeta;
import app.data.property.MessageThread;
import app.data.property.PublicExam;
import app.feedback.FeedbackListCallback;
import app.feedback.FeedbackTaskCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.view.BaseView;
import app.task.AsyncTaskBase;
import app.task2.LocalExamDetailTask;
import app.util3.ViewUtilsBase;
import app.view.AddGroupMembersView;
import app.view.CompanyInfoView;
import app.view.EditExamReviewView;
import app.view.ExamReviewView;
import app.view.FilterExamView;
import app.view.GYLExamView;
import app.view.GroupMembersView;
import app.view.GroupNoticeDetailView;
import app.view.HomeworkHistoryView;
import app.view.LocalExamBSelectView;
import app.view.LocalExamDetailView;
import app.view.MemberAnswerSituationView;
import app.view.MemberExamAnswerView;
import app.view.ModifyExamScoreView;
import app.view.MyContactsView;
import app.view.MyExamReviewsView;
import app.view.MyJoinedGroupView;
import app.view.PayVIPUserView;
import app.view.PreviewServerQuestionsView;
import app.view.PublishExamView;
import app.view.ReceivedExamView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.MultiActionTask;
import com.quasavo.mtestm.SplashAdActivity;
import com.quasavo.mtestm.activity.AddGroupMembersActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.CompanyInfoActivity;
import com.quasavo.mtestm.activity.FilterExamActivity;
import com.quasavo.mtestm.activity.GYLExamActivity;
import com.quasavo.mtestm.activity.GroupNoticeDetailActivity;
import com.quasavo.mtestm.activity.LocalExamBSelectActivity;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.MemberExamAnswerActivity;
import com.quasavo.mtestm.activity.ModifyExamScoreActivity;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.PayVipPlanItemClickListener;
import com.quasavo.mtestm.activity.PreviewServerQuestionsActivity;
import com.quasavo.mtestm.activity.PublishExamActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksViewModel;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTODouble;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamLevelAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOExamReview;
import com.quasavo.mtestm.common.MTOExamStatistics;
import com.quasavo.mtestm.common.MTOFeedback;
import com.quasavo.mtestm.common.MTOFeedbackSession;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;
import com.quasavo.mtestm.common.MTOGroup;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOMultiExamASInterface;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOPublicExam;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.common.MTOReceivedExam;
import com.quasavo.mtestm.common.MTOSentExam;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.common.MTOUserExam;
import com.quasavo.mtestm.common.MTOVIPPackage;
import com.quasavo.mtestm.viewmodel.AddGroupMembersViewModel;
import com.quasavo.mtestm.viewmodel.CompanyInfoViewModel;
import com.quasavo.mtestm.viewmodel.EditExamReviewViewModel;
import com.quasavo.mtestm.viewmodel.ExamReviewViewModel;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;
import com.quasavo.mtestm.viewmodel.GYLExamViewModel;
import com.quasavo.mtestm.viewmodel.GroupMembersViewModel;
import com.quasavo.mtestm.viewmodel.GroupNoticeDetailViewModel;
import com.quasavo.mtestm.viewmodel.HomeworkHistoryViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamBSelectViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.MemberAnswerSituationViewModel;
import com.quasavo.mtestm.viewmodel.MemberExamAnswerViewModel;
import com.quasavo.mtestm.viewmodel.ModifyExamScoreViewModel;
import com.quasavo.mtestm.viewmodel.MyContactsViewModel;
import com.quasavo.mtestm.viewmodel.MyExamReviewsVM;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupViewModel;
import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;
import com.quasavo.mtestm.viewmodel.PreviewServerQuestionsVM;
import com.quasavo.mtestm.viewmodel.PublishExamViewModel;
import com.quasavo.mtestm.viewmodel.ReceivedExamViewModel;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Background work for many screens; {@link #taskType} selects which job runs
 * and {@link #owner} is the screen or view model it works for.
 */
public final class BackgroundTask extends AsyncTaskBase {
    /**
     * Selects the branch in onPreExecute, doInBackground and onPostExecute. Values 0 to 28 have
     * their own branches, and any other value falls to the received-exams default. The field is
     * final, so one instance always runs the same job.
     */
    public final int taskType;
    /**
     * The screen, view, activity or view model the job works for. Each branch casts it to the one
     * class it expects, so pairing a taskType with an owner of another class throws
     * ClassCastException when that branch runs.
     */
    public final Object owner;
    // Extra input of the task, later replaced by its result or error
    public Object value;

    /**
     * Creates a task with no extra input. value starts null, and the error-reporting branches read
     * null as success until the background step stores an error.
     */
    public BackgroundTask(int taskType, Object owner) {
        this.taskType = taskType;
        this.owner = owner;
        this.value = null;
    }

    /**
     * Creates a task carrying an input in value. The owner comes first here, unlike the
     * two-argument constructor, so the argument order matters. Branches that read value as input
     * are 1 (audio file path), 2 (the BaseActivity whose indicator is stopped), 6 (the Intent to
     * handle) and 18 (the target folder id).
     */
    public BackgroundTask(Object owner, int taskType, Object value) {
        this.taskType = taskType;
        this.owner = owner;
        this.value = value;
    }

    /**
     * Applies the job's outcome to its owner. For error-reporting jobs value is null or an
     * MTOError; for 3 it is the saved File, for 12 an MTOExamQuestionNo array, and for 14 an
     * MTOPublicExam array. Most branches check the owner's view for null before touching it, since
     * the view may be absent. Most reset their state flags, such as loading, whether or not a view
     * is attached.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (taskType) {
            case 0: {
                // Branch 0: saveExamLevelAnswer filled the level answer in value during the
                // background step. The report screen receives the shared answer-sheet manager and
                // the level answer's instance handle, not the level answer object itself.
                MTOLEAnswerQuestionActivity activity = (MTOLEAnswerQuestionActivity) this.owner;
                activity.stopIndicator();
                MTOExamLevelAnswer levelAnswer = (MTOExamLevelAnswer) this.value;
                levelAnswer.setWeakReference(true);
                Intent intent = new Intent();
                intent.setClass(activity, MTOLEAnswerReportActivity.class);
                intent.putExtra("ARG_ASMANAGER", activity.getAnswerManager());
                intent.putExtra("ARG_EXAM_LEVEL_ANSWER_HANDLE", levelAnswer.getInstanceHandle());
                activity.resultLauncher.launch(intent);
                return;
            }
            // Branch 1 plays its audio entirely in the background step, so nothing is left to do
            // here.
            case 1:
                return;
            // Branch 2: value holds the activity whose indicator runs during the lookup, and owner
            // is the QuestionInfoView whose details were filled in the background. showExamInfo
            // runs even when the origin exam was not found; the details then keep their earlier
            // values.
            case 2:
                ((BaseActivity) this.value).stopIndicator();
                ((QuestionInfoView) this.owner).showExamInfo();
                return;
            // Branch 3: value is the JPEG written from the camera photo. It stays null when no
            // photo existed, decoding failed, scaling returned null or an exception came first,
            // and then the image list is left as it was.
            case 3: {
                AddFeedbackSessionActivity addFeedbackSessionActivity = (AddFeedbackSessionActivity) this.owner;
                addFeedbackSessionActivity.stopIndicator();
                if (((File) this.value) != null) {
                    addFeedbackSessionActivity.refreshImages();
                    return;
                }
                return;
            }
            // Branch 4: refreshView runs before the error check. If a later page failed, it shows
            // the sessions from the pages that arrived before the error.
            case 4: {
                UserFeedbackSessionsVM userFeedbackSessionsVM = (UserFeedbackSessionsVM) this.owner;
                BaseView feedbackTaskCallback = userFeedbackSessionsVM.view;
                if (feedbackTaskCallback != null) {
                    ((FeedbackTaskCallback) feedbackTaskCallback).stopIndicator();
                }
                userFeedbackSessionsVM.refreshView();
                userFeedbackSessionsVM.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = userFeedbackSessionsVM.view;
                    if (viewCallback != null) {
                        ((FeedbackTaskCallback) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                return;
            }
            // Branch 5 follows the pattern of branch 4 for the feedback list: indicator off, list
            // redrawn from feedbacks, loading cleared, and then the error alerted if there is one.
            case 5: {
                UserFeedbacksViewModel userFeedbacksViewModel = (UserFeedbacksViewModel) this.owner;
                BaseView feedbackListCallback = userFeedbacksViewModel.view;
                if (feedbackListCallback != null) {
                    ((FeedbackListCallback) feedbackListCallback).stopIndicator();
                }
                userFeedbacksViewModel.updateList();
                userFeedbacksViewModel.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = userFeedbacksViewModel.view;
                    if (viewCallback != null) {
                        ((FeedbackListCallback) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                return;
            }
            // Branch 6: the background step only waited 200 ms, so this hands the Intent in value
            // to the splash activity after that short delay. This task is wrapped in an
            // ActionCallback for the follow-up.
            case 6: {
                ActionCallback callback = new ActionCallback(28, this);
                ((SplashAdActivity) this.owner).handleIntentLink((Intent) this.value, callback);
                return;
            }
            // Branch 7: on success the add-members screen closes and AppRegistry is told that
            // group membership changed. On failure the screen stays open and the error is alerted.
            // loading is cleared on both outcomes.
            case 7: {
                AddGroupMembersViewModel addGroupMembersViewModel = (AddGroupMembersViewModel) this.owner;
                BaseView addGroupMembersView = addGroupMembersViewModel.view;
                if (addGroupMembersView != null) {
                    ((AddGroupMembersView) addGroupMembersView).stopIndicator();
                }
                addGroupMembersViewModel.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = addGroupMembersViewModel.view;
                    if (viewCallback != null) {
                        ((AddGroupMembersView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                BaseView viewCallback = addGroupMembersViewModel.view;
                if (viewCallback != null) {
                    ((AddGroupMembersActivity) (AddGroupMembersView) viewCallback).finish();
                }
                AppRegistry.getInstance().notifyGroupMembersChanged();
                return;
            }
            case 8: {
                CompanyInfoViewModel companyInfoViewModel = (CompanyInfoViewModel) this.owner;
                BaseView companyInfoView = companyInfoViewModel.view;
                if (companyInfoView != null) {
                    ((CompanyInfoView) companyInfoView).stopIndicator();
                }
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = companyInfoViewModel.view;
                    if (viewCallback != null) {
                        ((CompanyInfoView) viewCallback).alertMessage(error);
                    }
                } else {
                    BaseView baseView = companyInfoViewModel.view;
                    if (baseView != null) {
                        MTOUserCompany company = companyInfoViewModel.company;
                        CompanyInfoActivity companyInfoActivity = (CompanyInfoActivity) (CompanyInfoView) baseView;
                        companyInfoActivity.nameText.setText(company.name());
                        companyInfoActivity.phoneText.setText(company.creatorName());
                        companyInfoActivity.addressText.setText(company.gcType());
                        companyInfoActivity.emailText.setText(company.externalContactInfo());
                        companyInfoActivity.websiteText.setText(company.registeredAddress());
                        companyInfoActivity.descriptionText.setText(company.uscCode());
                        // Hidden first, so a refresh whose company has no ipRegion does not leave
                        // the divider visible from an earlier refresh that had one.
                        companyInfoActivity.divider.setVisibility(View.GONE);
                        if (ViewUtilsBase.isMtestmCn() && !TextUtils.isEmpty(company.ipRegion())) {
                            companyInfoActivity.divider.setVisibility(View.VISIBLE);
                            companyInfoActivity.copyrightText.setText(company.ipRegion());
                        }
                    }
                }
                companyInfoViewModel.isLoadStarted = false;
                return;
            }
            // Branch 9: submitted is reset to FALSE before the error check. On success with a view
            // attached, the screen is refreshed and event 0 is queued on AppRegistry.handler with
            // the updated review. Without a view, no event is posted.
            case 9: {
                EditExamReviewViewModel editExamReviewViewModel = (EditExamReviewViewModel) this.owner;
                BaseView statusView = editExamReviewViewModel.view;
                if (statusView != null) {
                    ((EditExamReviewView) statusView).stopIndicator();
                }
                editExamReviewViewModel.submitted = Boolean.FALSE;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = editExamReviewViewModel.view;
                    if (viewCallback != null) {
                        ((EditExamReviewView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                BaseView baseView = editExamReviewViewModel.view;
                if (baseView != null) {
                    EditExamReviewView reviewView = (EditExamReviewView) baseView;
                    editExamReviewViewModel.refreshViews();
                    AppRegistry eventBus = AppRegistry.getInstance();
                    // Handler.post queues the dispatch behind the current main-loop work instead
                    // of running listeners inside this callback.
                    AppRegistry.handler.post(new EventDispatchTask(eventBus, 0, editExamReviewViewModel.review));
                    return;
                }
                return;
            }
            // Branch 10: the review list is redrawn before the error check, so it is updated even
            // when the load failed. The alert follows.
            case 10: {
                ExamReviewViewModel examReviewViewModel = (ExamReviewViewModel) this.owner;
                examReviewViewModel.updateReviewList();
                examReviewViewModel.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = examReviewViewModel.view;
                    if (viewCallback != null) {
                        ((ExamReviewView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                return;
            }
            // Branch 11: showExams runs on both outcomes. Unlike most branches here, loading is
            // cleared after the error alert rather than before it.
            case 11: {
                FilterExamViewModel filterExamViewModel = (FilterExamViewModel) this.owner;
                BaseView baseView = filterExamViewModel.view;
                if (baseView != null) {
                    ((FilterExamView) baseView).stopIndicator();
                }
                filterExamViewModel.showExams();
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = filterExamViewModel.view;
                    if (viewCallback != null) {
                        ((FilterExamView) viewCallback).alertMessage(error);
                    }
                }
                filterExamViewModel.loading = false;
                return;
            }
            // Branch 12 turns the question numbers loaded in the background into a practice
            // session. Nothing is launched when no view is attached or the array is null or empty.
            // loading is cleared in every case.
            case 12: {
                FilterExamViewModel filterExamViewModel = (FilterExamViewModel) this.owner;
                BaseView baseView = filterExamViewModel.view;
                if (baseView != null) {
                    ((FilterExamView) baseView).stopIndicator();
                    FilterExamView filterExamView = (FilterExamView) filterExamViewModel.view;
                    MTOExamQuestionNo[] questionNoList = (MTOExamQuestionNo[]) this.value;
                    FilterExamActivity filterExamActivity = (FilterExamActivity) filterExamView;
                    if (questionNoList != null) {
                        if (questionNoList.length != 0) {
                            // Earlier local exam answers are cleared before the new combined
                            // answer is built.
                            ViewUtilsBase.getExamManager().localClearUpExamAnswers();
                            // The answer is synthetic: exam id "-1", covering only part of the
                            // questions (those in questionNoList). It is neither a test nor a
                            // view, is not saved, and has batch type 0 and full score 0.
                            MTOExamAnswer examAnswer = new MTOExamAnswer();
                            examAnswer.setExamId("-1");
                            examAnswer.setIsTest(false);
                            examAnswer.setIsView(false);
                            examAnswer.setNeedSave(false);
                            examAnswer.setIsPartQuestions(true);
                            examAnswer.setBatchType(0);
                            examAnswer.setFullScore(0.0d);
                            String title;
                            // The title depends on filterMode. Modes 0, 1 and 2 each have their
                            // own string resource, and any other mode uses a fourth.
                            if (((FilterExamViewModel) filterExamActivity.getViewModel()).filterMode == 0) {
                                title = filterExamActivity.getString(2131821650);
                            }
                            else if (((FilterExamViewModel) filterExamActivity.getViewModel()).filterMode == 1) {
                                title = filterExamActivity.getString(2131821033);
                            }
                            else if (((FilterExamViewModel) filterExamActivity.getViewModel()).filterMode == 2) {
                                title = filterExamActivity.getString(2131820891);
                            }
                            else {
                                title = filterExamActivity.getString(2131821477);
                            }
                            examAnswer.setTitle(title);
                            // The interface wraps the exam manager, the synthetic answer and the
                            // question numbers. Its options come from preferences: choice
                            // shuffling, automatic adding of wrongs, and the number of consecutive
                            // correct answers, narrowed to short.
                            MTOMultiExamASInterface multiExamInterface = new MTOMultiExamASInterface(ViewUtilsBase.getExamManager(), examAnswer, questionNoList);
                            multiExamInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                            multiExamInterface.option().setAutoAddWrongs(true);
                            multiExamInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                            MTOAnswerSheetManager answerSheetManager = new MTOAnswerSheetManager(multiExamInterface);
                            answerSheetManager.option().setCanGiveHint(false);
                            // For a practice answer whose show-answer-if-wrong preference equals
                            // "m" (ignoring case), the correct answer is hidden.
                            if (examAnswer.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
                                answerSheetManager.option().setIsCorrectAnswerHidden(true);
                            }
                            answerSheetManager.setWeakReference(true);
                            Intent intent = new Intent();
                            intent.setClass(filterExamActivity, MTOMEAnswerQuestionActivity.class);
                            intent.putExtra("ARG_ASMANAGER", answerSheetManager);
                            intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                            // Started through resultLauncher, so the filter screen gets a result
                            // callback when the answer screen returns.
                            filterExamActivity.resultLauncher.launch(intent);
                        }
                    }
                }
                filterExamViewModel.loading = false;
                return;
            }
            // Branch 13 shows the first page. updateExamList runs before the error check, and
            // loading is cleared last.
            case 13: {
                GYLExamViewModel gylExamViewModel = (GYLExamViewModel) this.owner;
                gylExamViewModel.updateExamList();
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = gylExamViewModel.view;
                    if (viewCallback != null) {
                        ((GYLExamView) viewCallback).alertMessage(error);
                    }
                }
                gylExamViewModel.loading = false;
                return;
            }
            // Branch 14 appends a further page. value is the raw MTOPublicExam array fetched in
            // the background (null on failure), converted again here into PublicExam rows. A null
            // array shows the load-more failure state; otherwise one row map is appended per exam
            // and the footer state follows noMoreData.
            case 14: {
                GYLExamViewModel gylExamViewModel = (GYLExamViewModel) this.owner;
                if (gylExamViewModel.view != null) {
                    PublicExam[] publicExams = null;
                    if (((MTOPublicExam[]) this.value) != null) {
                        publicExams = new PublicExam[((MTOPublicExam[]) this.value).length];
                        for (int i = 0; i < ((MTOPublicExam[]) this.value).length; i++) {
                            publicExams[i] = new PublicExam(((MTOPublicExam[]) this.value)[i]);
                        }
                    }
                    GYLExamActivity gylExamActivity = (GYLExamActivity) (GYLExamView) gylExamViewModel.view;
                    if (publicExams == null) {
                        gylExamActivity.loadMoreShowFail();
                    }
                    else {
                        gylExamActivity.getClass();
                        DateFormat.getDateInstance();
                        gylExamActivity.examItems.size();
                        for (int i = 0; i < publicExams.length; i++) {
                            // Each row map holds the id, a title such as "Algebra v3" built from
                            // title and version, the localized creation date followed by the
                            // author, and localized favorite and download counts.
                            HashMap map = new HashMap();
                            map.put("id", publicExams[i].serverId);
                            map.put("title", new StringBuilder().append(publicExams[i].title).append(" v").append(publicExams[i].version).toString());
                            GYLExamViewModel dateViewModel = (GYLExamViewModel) gylExamActivity.getViewModel();
                            PublicExam publicExam = publicExams[i];
                            dateViewModel.getClass();
                            String localizedDate = MTODataConverter.localizedDateFrom(publicExam.created);
                            GYLExamViewModel authorViewModel = (GYLExamViewModel) gylExamActivity.getViewModel();
                            PublicExam authorExam = publicExams[i];
                            authorViewModel.getClass();
                            // A saved local contact's displayed name takes precedence over the
                            // author name stored with the exam.
                            MTOUser contact = ViewUtilsBase.getContactManager().localGetContact(authorExam.authorId);
                            map.put("author", localizedDate + " " + (contact == null ? authorExam.authorName : contact.displayedName()));
                            GYLExamViewModel favoritedViewModel = (GYLExamViewModel) gylExamActivity.getViewModel();
                            PublicExam favoritedExam = publicExams[i];
                            favoritedViewModel.getClass();
                            map.put("favorited", MTODataConverter.localizedCount(favoritedExam.favorited));
                            GYLExamViewModel downloadedViewModel = (GYLExamViewModel) gylExamActivity.getViewModel();
                            PublicExam downloadedExam = publicExams[i];
                            downloadedViewModel.getClass();
                            map.put("downloaded", MTODataConverter.localizedCount(downloadedExam.downloaded));
                            gylExamActivity.examItems.add(map);
                        }
                        gylExamActivity.adapter.notifyDataSetChanged();
                        // noMoreData was set in the background when the page held fewer than 30
                        // exams. loadMoreShowSuccess gets false in that case and true otherwise.
                        if (((GYLExamViewModel) gylExamActivity.getViewModel()).noMoreData) {
                            gylExamActivity.loadMoreShowSuccess(false);
                        }
                        else {
                            gylExamActivity.loadMoreShowSuccess(true);
                        }
                    }
                }
                gylExamViewModel.loading = false;
                return;
            }
            // Branch 15: after the members are deleted, AppRegistry is notified and loadMembers
            // reloads the list. On failure only the error is alerted.
            case 15: {
                GroupMembersViewModel groupMembersViewModel = (GroupMembersViewModel) this.owner;
                BaseView groupMembersView = groupMembersViewModel.view;
                if (groupMembersView != null) {
                    ((GroupMembersView) groupMembersView).stopIndicator();
                }
                groupMembersViewModel.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = groupMembersViewModel.view;
                    if (viewCallback != null) {
                        ((GroupMembersView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                AppRegistry.getInstance().notifyGroupMembersChanged();
                groupMembersViewModel.loadMembers();
                return;
            }
            // Branch 16: on success the notice lists are refreshed through AppRegistry, events 2
            // and 3 are queued on its handler, and the detail screen is finished. loaded is
            // cleared on both outcomes.
            case 16: {
                GroupNoticeDetailViewModel groupNoticeDetailViewModel = (GroupNoticeDetailViewModel) this.owner;
                BaseView groupNoticeDetailView = groupNoticeDetailViewModel.view;
                if (groupNoticeDetailView != null) {
                    ((GroupNoticeDetailView) groupNoticeDetailView).stopIndicator();
                }
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = groupNoticeDetailViewModel.view;
                    if (viewCallback != null) {
                        ((GroupNoticeDetailView) viewCallback).alertMessage(error);
                    }
                } else {
                    AppRegistry.getInstance().notifyGroupNoticesChanged();
                    AppRegistry eventBus = AppRegistry.getInstance();
                    AppRegistry.handler.post(new EventDispatchTask(eventBus, 2, (byte) 0));
                    AppRegistry eventBus2 = AppRegistry.getInstance();
                    AppRegistry.handler.post(new EventDispatchTask(eventBus2, 3, (byte) 0));
                    ((GroupNoticeDetailActivity) (GroupNoticeDetailView) groupNoticeDetailViewModel.view).finish();
                }
                groupNoticeDetailViewModel.loaded = false;
                return;
            }
            // Branch 17: the first homework page stored in the background is shown before the
            // error check, so the list is updated even when loading failed.
            case 17: {
                HomeworkHistoryViewModel homeworkHistoryViewModel = (HomeworkHistoryViewModel) this.owner;
                BaseView homeworkHistoryView = homeworkHistoryViewModel.view;
                if (homeworkHistoryView != null) {
                    ((HomeworkHistoryView) homeworkHistoryView).stopIndicator();
                }
                homeworkHistoryViewModel.updateExamList();
                homeworkHistoryViewModel.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = homeworkHistoryViewModel.view;
                    if (viewCallback != null) {
                        ((HomeworkHistoryView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                return;
            }
            // Branch 18 reads the outcome of the move from isSelectionMode and searchText, both
            // set in the background. false shows searchText as an alert; true closes the selection
            // screen.
            case 18: {
                LocalExamBSelectViewModel localExamBSelectViewModel = (LocalExamBSelectViewModel) this.owner;
                BaseView localExamBSelectView = localExamBSelectViewModel.view;
                if (localExamBSelectView != null) {
                    ((LocalExamBSelectView) localExamBSelectView).stopIndicator();
                }
                if (!localExamBSelectViewModel.isSelectionMode) {
                    BaseView viewCallback = localExamBSelectViewModel.view;
                    if (viewCallback != null) {
                        ((LocalExamBSelectView) viewCallback).alertMessage(localExamBSelectViewModel.searchText);
                        return;
                    }
                    return;
                }
                BaseView viewCallback = localExamBSelectViewModel.view;
                if (viewCallback != null) {
                    ((LocalExamBSelectActivity) (LocalExamBSelectView) viewCallback).finish();
                    return;
                }
                return;
            }
            // Branch 19 handles the statistics refresh. An error with an invalid account shows a
            // toast and closes the screen, and so does any error other than a bad-request return
            // code with error code 96. A no-internet error only alerts. Bad request with code 96
            // sets the exam status to 9 and alerts. The paths that do not close go on to update
            // labels and panels.
            case 19: {
                LocalExamDetailViewModel localExamDetailViewModel = (LocalExamDetailViewModel) this.owner;
                BaseView localExamDetailView = localExamDetailViewModel.view;
                if (localExamDetailView != null) {
                    ((LocalExamDetailView) localExamDetailView).stopIndicator();
                }
                if (((MTOError) this.value) != null) {
                    if (!ViewUtilsBase.getAccount().isValid()) {
                        BaseView statusView = localExamDetailViewModel.view;
                        if (statusView != null) {
                            ((LocalExamDetailView) statusView).toastMessage(((MTOError) this.value).getLocalizedMessage());
                            ((LocalExamDetailView) localExamDetailViewModel.view).finish();
                        }
                        return;
                    }
                    if (((MTOError) this.value).getErrorCode() == MTOError.MTRetCode_No_Internet) {
                        BaseView statusView = localExamDetailViewModel.view;
                        if (statusView != null) {
                            ((LocalExamDetailView) statusView).alertMessage(BaseApplication.sContext.getString(2131821451));
                        }
                    }
                    else {
                        if (((MTOError) this.value).getRetCode() != MTOError.MTRetCode_Http_Bad_Request || ((MTOError) this.value).getErrorCode() != 96) {
                            BaseView statusView = localExamDetailViewModel.view;
                            if (statusView != null) {
                                ((LocalExamDetailView) statusView).toastMessage(((MTOError) this.value).getLocalizedMessage());
                                ((LocalExamDetailView) localExamDetailViewModel.view).finish();
                            }
                            return;
                        }
                        localExamDetailViewModel.examStatus = 9;
                        // The exam is saved and flagged dataUpdated only when its stored status
                        // differs, so repeated refreshes do not rewrite it.
                        if (localExamDetailViewModel.exam.serverStatus() != 9) {
                            localExamDetailViewModel.exam.setServerStatus(9);
                            ViewUtilsBase.getExamManager().localUpdateExam(localExamDetailViewModel.exam);
                            localExamDetailViewModel.dataUpdated = Boolean.TRUE;
                        }
                        BaseView statusView = localExamDetailViewModel.view;
                        if (statusView != null) {
                            ((LocalExamDetailView) statusView).alertMessage(BaseApplication.sContext.getString(2131821467));
                        }
                    }
                }
                String visitDateText = localExamDetailViewModel.getStatisticsText();
                localExamDetailViewModel.loadRequested = Boolean.FALSE;
                // loadRequested is set FALSE just before this test, so the test passes whenever
                // control reaches it. A LocalExamDetailTask of type 0 is then started, leaving
                // loadRequested TRUE.
                if (!localExamDetailViewModel.loadRequested) {
                    localExamDetailViewModel.loadRequested = Boolean.TRUE;
                    new LocalExamDetailTask(localExamDetailViewModel, 0).execute(new Void[0]);
                }
                BaseView titleView = localExamDetailViewModel.view;
                if (titleView != null) {
                    ((LocalExamDetailActivity) (LocalExamDetailView) titleView).thumbLabel.setText(visitDateText);
                }
                // statisticsFound is set true by a successful background fetch in this class. The
                // bundle row is shown only when the statistics carry a non-empty bundleId. Its
                // cover image is loaded through ImageLoader only when a logo URL exists.
                if (localExamDetailViewModel.statisticsFound) {
                    localExamDetailViewModel.updateStatisticsView();
                    localExamDetailViewModel.updateRatingView();
                    localExamDetailViewModel.updateNavigationMenu();
                    localExamDetailViewModel.updateReplaceButton();
                    MTOExamStatistics statistics = localExamDetailViewModel.examStatistics;
                    if (localExamDetailViewModel.view != null && statistics != null && !TextUtils.isEmpty(statistics.bundleId())) {
                        LocalExamDetailActivity localExamDetailActivity = (LocalExamDetailActivity) (LocalExamDetailView) localExamDetailViewModel.view;
                        localExamDetailActivity.startButton.setVisibility(View.VISIBLE);
                        localExamDetailActivity.questionRow.setVisibility(View.VISIBLE);
                        localExamDetailActivity.startLabel.setText(((LocalExamDetailViewModel) localExamDetailActivity.getViewModel()).examStatistics.bundleTitle());
                        localExamDetailActivity.resumeLabel.setText(((LocalExamDetailViewModel) localExamDetailActivity.getViewModel()).examStatistics.bundleDesc());
                        if (!TextUtils.isEmpty(((LocalExamDetailViewModel) localExamDetailActivity.getViewModel()).examStatistics.bundleLogoUrl())) {
                            ImageLoader imageLoader = ImageLoader.getInstance();
                            String logoUrl = ((LocalExamDetailViewModel) localExamDetailActivity.getViewModel()).examStatistics.bundleLogoUrl();
                            imageLoader.displayImage(logoUrl, localExamDetailActivity.coverImage);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Branch 20: homeworks are shown before the error check. The flag cleared here is
            // loadingInProgress, not loading.
            case 20: {
                MemberAnswerSituationViewModel memberAnswerSituationViewModel = (MemberAnswerSituationViewModel) this.owner;
                memberAnswerSituationViewModel.showHomeworks();
                memberAnswerSituationViewModel.loadingInProgress = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = memberAnswerSituationViewModel.view;
                    if (viewCallback != null) {
                        ((MemberAnswerSituationView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                return;
            }
            // Branch 21: on success the member answers are replaced by a new empty list, paging is
            // reset with start -1, the adapter is pointed at that same list, and event 2 is queued
            // on AppRegistry.handler. On failure only the alert is shown.
            case 21: {
                MemberExamAnswerViewModel memberExamAnswerViewModel = (MemberExamAnswerViewModel) this.owner;
                BaseView memberExamAnswerView = memberExamAnswerViewModel.view;
                if (memberExamAnswerView != null) {
                    ((MemberExamAnswerView) memberExamAnswerView).stopIndicator();
                }
                MTOError error = (MTOError) this.value;
                if (error == null) {
                    ArrayList answers = new ArrayList();
                    memberExamAnswerViewModel.answers = answers;
                    memberExamAnswerViewModel.start = -1;
                    BaseView statusView = memberExamAnswerViewModel.view;
                    if (statusView != null) {
                        MemberExamAnswerActivity memberExamAnswerActivity = (MemberExamAnswerActivity) (MemberExamAnswerView) statusView;
                        MultiTypeAdapter multiTypeAdapter = memberExamAnswerActivity.answerAdapter;
                        // The adapter and the view model now share one list instance, so later
                        // additions through either are seen by both.
                        multiTypeAdapter.items = answers;
                        multiTypeAdapter.notifyDataSetChanged();
                        if (((MemberExamAnswerViewModel) memberExamAnswerActivity.getViewModel()).noMoreData) {
                            memberExamAnswerActivity.loadMoreShowSuccess(false);
                        }
                        else {
                            memberExamAnswerActivity.loadMoreShowSuccess(true);
                        }
                    }
                    AppRegistry eventBus = AppRegistry.getInstance();
                    AppRegistry.handler.post(new EventDispatchTask(eventBus, 2, (byte) 0));
                    return;
                }
                BaseView viewCallback = memberExamAnswerViewModel.view;
                if (viewCallback != null) {
                    ((MemberExamAnswerView) viewCallback).alertMessage(error);
                    return;
                }
                return;
            }
            // Branch 22: scoreChanged, set in the background, means the exam has sections. In that
            // case the section list is rebuilt and shown in questionList; otherwise the plain
            // score grid is shown. scoreLoadRequested is cleared first, even when no view is
            // attached.
            case 22: {
                ModifyExamScoreViewModel modifyExamScoreViewModel = (ModifyExamScoreViewModel) this.owner;
                modifyExamScoreViewModel.scoreLoadRequested = false;
                BaseView baseView = modifyExamScoreViewModel.view;
                if (baseView != null) {
                    MTOError error = (MTOError) this.value;
                    if (error != null) {
                        ((ModifyExamScoreView) baseView).alertMessage(error);
                    }
                    else {
                        if (modifyExamScoreViewModel.scoreChanged) {
                            ArrayList oldSections = modifyExamScoreViewModel.sectionList;
                            if (oldSections != null) {
                                oldSections.clear();
                            }
                            // questionNo runs on across all sections. With sectionCounts [3, 2],
                            // section 0 gets question numbers 1, 2, 3 at score indices 0 to 2, and
                            // section 1 gets 4 and 5 at indices 3 and 4. Each MediaMeta holds the
                            // selected flags, numbers and total scores of its own questions.
                            int questionNo = 1;
                            for (int section = 0; section < modifyExamScoreViewModel.sectionCounts.size(); section++) {
                                MediaMeta mediaMeta = new MediaMeta();
                                mediaMeta.name = modifyExamScoreViewModel.sections[section].sectionTitle();
                                // The section's score from localGetQuestionSectionScores is stored
                                // as ratio, matched to sections by position.
                                mediaMeta.ratio = modifyExamScoreViewModel.scores[section];
                                boolean[] flags = new boolean[((Integer) modifyExamScoreViewModel.sectionCounts.get(section)).intValue()];
                                int[] sizes = new int[((Integer) modifyExamScoreViewModel.sectionCounts.get(section)).intValue()];
                                float[] weights = new float[((Integer) modifyExamScoreViewModel.sectionCounts.get(section)).intValue()];
                                for (int i = 0; i < ((Integer) modifyExamScoreViewModel.sectionCounts.get(section)).intValue(); i++) {
                                    int index = questionNo - 1;
                                    flags[i] = ViewUtilsBase.getExamManager().localGetQuestionScore(modifyExamScoreViewModel.examId, index).selected();
                                    weights[i] = modifyExamScoreViewModel.questionScores[index].totalScore();
                                    sizes[i] = questionNo;
                                    questionNo++;
                                }
                                mediaMeta.flags = flags;
                                mediaMeta.sizes = sizes;
                                mediaMeta.weights = weights;
                                modifyExamScoreViewModel.sectionList.add(mediaMeta);
                            }
                        }
                        ModifyExamScoreActivity activity = (ModifyExamScoreActivity) (ModifyExamScoreView) modifyExamScoreViewModel.view;
                        ArrayList list = modifyExamScoreViewModel.sectionList;
                        TextView textView = activity.titleView;
                        Locale locale = Locale.US;
                        // Locale.US fixes the number formatting of the total score regardless of
                        // the device locale.
                        textView.setText(String.format(locale, activity.getString(2131820935), ((ModifyExamScoreViewModel) activity.getViewModel()).totalScore));
                        if (((ModifyExamScoreViewModel) activity.getViewModel()).scoreChanged) {
                            activity.scoreGrid.setVisibility(View.GONE);
                            activity.examIdView.setVisibility(View.GONE);
                            activity.titleView.setVisibility(View.VISIBLE);
                            TextView textView2 = activity.examIdView;
                            String string = activity.getString(2131821743);
                            Integer num = (Integer) ((ModifyExamScoreViewModel) activity.getViewModel()).sectionCounts.get(0);
                            num.intValue();
                            textView2.setText(String.format(locale, string, num));
                            activity.questionList.setVisibility(View.VISIBLE);
                            MultiModeAdapter multiModeAdapter = activity.listAdapter;
                            multiModeAdapter.source = list;
                            multiModeAdapter.notifyDataSetChanged();
                        }
                        else {
                            activity.questionList.setVisibility(View.GONE);
                            activity.scoreGrid.setVisibility(View.VISIBLE);
                            activity.examIdView.setVisibility(View.GONE);
                            activity.titleView.setVisibility(View.VISIBLE);
                            activity.gridAdapter.notifyDataSetChanged();
                        }
                    }
                }
                return;
            }
            // Branch 23: after the chosen contacts are deleted, loadContacts reloads the list. On
            // failure only the alert is shown. loading is cleared on both outcomes.
            case 23: {
                MyContactsViewModel myContactsViewModel = (MyContactsViewModel) this.owner;
                BaseView variantView = myContactsViewModel.view;
                if (variantView != null) {
                    ((MyContactsView) variantView).stopIndicator();
                }
                myContactsViewModel.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = myContactsViewModel.view;
                    if (viewCallback != null) {
                        ((MyContactsView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                myContactsViewModel.loadContacts();
                return;
            }
            // Branch 24: reviews are shown before the error check, so the list is redrawn even
            // when the load failed.
            case 24: {
                MyExamReviewsVM myExamReviewsVM = (MyExamReviewsVM) this.owner;
                myExamReviewsVM.showReviews();
                myExamReviewsVM.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = myExamReviewsVM.view;
                    if (viewCallback != null) {
                        ((MyExamReviewsView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                return;
            }
            // Branch 25: showLists runs whichever of the two lists the background step loaded,
            // before any error is alerted.
            case 25: {
                MyJoinedGroupViewModel myJoinedGroupViewModel = (MyJoinedGroupViewModel) this.owner;
                myJoinedGroupViewModel.showLists();
                myJoinedGroupViewModel.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = myJoinedGroupViewModel.view;
                    if (viewCallback != null) {
                        ((MyJoinedGroupView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                return;
            }
            // Branch 26: an error shows a toast and closes the payment screen. Otherwise
            // isMtestmCn() decides the layout. When it is false, only the package product ids are
            // gathered from each package's version field. When it is true, the account header,
            // plan label, privilege HTML and package list are filled in.
            case 26: {
                PayVIPUserViewModel payVIPUserViewModel = (PayVIPUserViewModel) this.owner;
                BaseView payView = payVIPUserViewModel.view;
                if (payView != null) {
                    ((PayVIPUserView) payView).stopIndicator();
                }
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView statusView = payVIPUserViewModel.view;
                    if (statusView != null) {
                        ((PayVIPUserView) statusView).toastMessage(error.getLocalizedMessage());
                        ((PayVIPUserView) payVIPUserViewModel.view).finish();
                    }
                }
                else if (!ViewUtilsBase.isMtestmCn()) {
                    ArrayList productIds = new ArrayList();
                    int i = 0;
                    while (true) {
                        // packages was built from the fetched VIP packages in the background. Its
                        // version field holds each package's product id.
                        ExamBrief[] packages = payVIPUserViewModel.packages;
                        if (i >= packages.length) {
                            break;
                        }
                        productIds.add(packages[i].version);
                        i++;
                    }
                    BaseView statusView = payVIPUserViewModel.view;
                    if (statusView != null) {
                        PayVIPUserView payVIPUserView = (PayVIPUserView) statusView;
                    }
                }
                else if (payVIPUserViewModel.view != null) {
                    MTOPrefs.getPayAlipayEnabled();
                    PayVIPUserView payVIPUserView = (PayVIPUserView) payVIPUserViewModel.view;
                    String privilegeHtml = payVIPUserViewModel.vipPrivilegeHtml;
                    ExamBrief[] packages = payVIPUserViewModel.packages;
                    PayVIPUserActivity activity = (PayVIPUserActivity) payVIPUserView;
                    ((PayVIPUserViewModel) activity.getViewModel()).getClass();
                    MTOAccount account = ViewUtilsBase.getAccount();
                    // The avatar uses the account thumbnail file when hasThumbnail is true and
                    // getThumbnail returns 1; otherwise it uses a bundled drawable.
                    String thumbnail = null;
                    if (account.hasThumbnail()) {
                        MTOString thumbnailPath = new MTOString();
                        if (account.getThumbnail(thumbnailPath) == 1) {
                            thumbnail = thumbnailPath.value;
                        }
                    }
                    if (thumbnail == null) {
                        activity.avatarView.setImageResource(2131624215);
                    }
                    else {
                        activity.avatarView.setImageURI(Uri.fromFile(new File(thumbnail)));
                    }
                    TextView titleView = activity.titleView;
                    ((PayVIPUserViewModel) activity.getViewModel()).getClass();
                    titleView.setText(ViewUtilsBase.getAccount().name());
                    TextView subtitleView = activity.subtitleView;
                    ((PayVIPUserViewModel) activity.getViewModel()).getClass();
                    // The plan label depends on two preferences. A plan of 0 or below shows the
                    // no-plan text. For an individual plan, values 3 and 2 have their own strings
                    // and any other positive value a third. For other plans, values 4 and 3 have
                    // their own strings and any other positive value a third.
                    int userVipPlan = MTOPrefs.getUserVipPlan();
                    boolean userIsIndividualVip = MTOPrefs.getUserIsIndividualVip();
                    String noVipText = BaseApplication.sContext.getString(2131821669);
                    String planText;
                    if (userVipPlan > 0) {
                        if (userIsIndividualVip) {
                            planText = userVipPlan == 3 ? BaseApplication.sContext.getString(2131821823) : userVipPlan == 2 ? BaseApplication.sContext.getString(2131821840) : BaseApplication.sContext.getString(2131821948);
                        }
                        else {
                            planText = userVipPlan == 4 ? BaseApplication.sContext.getString(2131821482) : userVipPlan == 3 ? BaseApplication.sContext.getString(2131820834) : BaseApplication.sContext.getString(2131820836);
                        }
                    }
                    else {
                        planText = noVipText;
                    }
                    subtitleView.setText(String.valueOf(planText));
                    // A null base URL renders the HTML as given. The transparent background lets
                    // the screen behind show through.
                    activity.agreementWebView.loadDataWithBaseURL(null, privilegeHtml, "text/html", "UTF-8", null);
                    activity.agreementWebView.setBackgroundColor(Color.TRANSPARENT);
                    // A fresh adapter is built and attached each time this branch runs, and its
                    // items live in its data list.
                    MultiTypeAdapter2 multiTypeAdapter2 = new MultiTypeAdapter2(12);
                    multiTypeAdapter2.data = new ArrayList();
                    multiTypeAdapter2.extra = (LayoutInflater) activity.getSystemService("layout_inflater");
                    multiTypeAdapter2.host = activity;
                    activity.adapter = multiTypeAdapter2;
                    activity.listView.setAdapter(multiTypeAdapter2);
                    MultiTypeAdapter2 packageAdapter = activity.adapter;
                    ArrayList packageItems = (ArrayList) packageAdapter.data;
                    packageItems.clear();
                    if (packages != null) {
                        for (int i = 0; i < packages.length; i++) {
                            packageItems.add(packages[i]);
                        }
                    }
                    packageAdapter.notifyDataSetChanged();
                    // When any packages exist, the first one becomes the preselected package, by
                    // id.
                    if (packages != null && packages.length > 0) {
                        ((PayVIPUserViewModel) activity.getViewModel()).selectedPackageId = packages[0].id;
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.listView.setOnItemClickListener(new PayVipPlanItemClickListener(activity, packages));
                    return;
                }
                return;
            }
            // Branch 27: questionStart + 1 is the number of questions now loaded; for example,
            // pages of 50, 50 and 20 give questionStart 119 and a count of 120. A count of zero or
            // less shows the load-more failure state. Otherwise the adapter's selectionMode field
            // receives the count.
            case 27: {
                PreviewServerQuestionsVM previewServerQuestionsVM = (PreviewServerQuestionsVM) this.owner;
                BaseView baseView = previewServerQuestionsVM.view;
                if (baseView != null) {
                    ((PreviewServerQuestionsView) baseView).stopIndicator();
                }
                BaseView statusView = previewServerQuestionsVM.view;
                if (statusView != null) {
                    MTOError error = (MTOError) this.value;
                    // An error is alerted, but the list footer is still updated from the current
                    // count.
                    if (error != null) {
                        ((PreviewServerQuestionsView) statusView).alertMessage(error);
                    }
                    PreviewServerQuestionsView previewView = (PreviewServerQuestionsView) previewServerQuestionsVM.view;
                    int questionCount = previewServerQuestionsVM.questionStart + 1;
                    PreviewServerQuestionsActivity previewServerQuestionsActivity = (PreviewServerQuestionsActivity) previewView;
                    if (questionCount <= 0) {
                        previewServerQuestionsActivity.loadMoreShowFail();
                    }
                    else {
                        QuestionListAdapter questionListAdapter = previewServerQuestionsActivity.adapter;
                        questionListAdapter.selectionMode = questionCount;
                        questionListAdapter.notifyDataSetChanged();
                        if (((PreviewServerQuestionsVM) previewServerQuestionsActivity.getViewModel()).noMoreData) {
                            previewServerQuestionsActivity.loadMoreShowSuccess(false);
                            previewServerQuestionsActivity.loadMoreSetNoMoreText(previewServerQuestionsActivity.getString(2131821594));
                        }
                        else {
                            previewServerQuestionsActivity.loadMoreShowSuccess(true);
                        }
                    }
                }
                previewServerQuestionsVM.loading = false;
                return;
            }
            // Branch 28: the group options gathered by loadCreatedGroups are bound to the list,
            // which is then resized to its full content height. started is cleared on both
            // outcomes.
            case 28: {
                PublishExamViewModel publishExamViewModel = (PublishExamViewModel) this.owner;
                BaseView baseView = publishExamViewModel.view;
                if (baseView != null) {
                    MTOError error = (MTOError) this.value;
                    if (error != null) {
                        ((PublishExamView) baseView).alertMessage(error);
                    }
                    else {
                        PublishExamView publishExamView = (PublishExamView) baseView;
                        PublishExamActivity publishExamActivity = (PublishExamActivity) publishExamView;
                        OptionListAdapter groupAdapter = publishExamActivity.adapter;
                        groupAdapter.items = publishExamViewModel.items;
                        publishExamActivity.listView.setAdapter(groupAdapter);
                        ListView listView = publishExamActivity.listView;
                        OptionListAdapter optionListAdapter = (OptionListAdapter) listView.getAdapter();
                        if (optionListAdapter != null) {
                            // Size the list to show all rows without scrolling
                            int totalHeight = 0;
                            for (int i = 0; i < optionListAdapter.getCount(); i++) {
                                View view = optionListAdapter.getView(i, null, listView);
                                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its
                                // natural height.
                                view.measure(0, 0);
                                totalHeight += view.getMeasuredHeight();
                            }
                            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                            // Dividers sit only between rows, hence count - 1. For example, 3 rows
                            // of 48 px with a 2 px divider give 144 + 2 × 2 = 148 px.
                            layoutParams.height = totalHeight + (listView.getDividerHeight() * (optionListAdapter.getCount() - 1));
                            listView.setLayoutParams(layoutParams);
                        }
                    }
                }
                publishExamViewModel.started = false;
                return;
            }
            // Default: any taskType without its own case is treated as the received-exams list.
            // The list is populated before the error check.
            default: {
                ReceivedExamViewModel receivedExamViewModel = (ReceivedExamViewModel) this.owner;
                receivedExamViewModel.populateList();
                receivedExamViewModel.loading = false;
                MTOError error = (MTOError) this.value;
                if (error != null) {
                    BaseView viewCallback = receivedExamViewModel.view;
                    if (viewCallback != null) {
                        ((ReceivedExamView) viewCallback).alertMessage(error);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Prepares the job before the background step. Types 4, 5, 8, 11, 16 and 17 start the view's
     * indicator when a view is attached. Several types call ViewUtilsBase.getExamManager() when
     * ViewUtilsBase.isInitialized() is false, so that call happens here first. Types without a
     * case need no preparation.
     */
    @Override
    public void onPreExecute() {
        switch (this.taskType) {
            case 4: {
                UserFeedbackSessionsVM viewModel = (UserFeedbackSessionsVM) this.owner;
                BaseView viewCallback = viewModel.view;
                if (viewCallback != null) {
                    ((FeedbackTaskCallback) viewCallback).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 5: {
                UserFeedbacksViewModel viewModel = (UserFeedbacksViewModel) this.owner;
                BaseView viewCallback = viewModel.view;
                if (viewCallback != null) {
                    ((FeedbackListCallback) viewCallback).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 8: {
                CompanyInfoViewModel viewModel = (CompanyInfoViewModel) this.owner;
                BaseView viewCallback = viewModel.view;
                if (viewCallback != null) {
                    ((CompanyInfoView) viewCallback).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 10:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            case 11: {
                FilterExamViewModel viewModel = (FilterExamViewModel) this.owner;
                BaseView viewCallback = viewModel.view;
                if (viewCallback != null) {
                    ((FilterExamView) viewCallback).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 13:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            // Branch 16 only starts the indicator and does not touch ViewUtilsBase here.
            case 16: {
                GroupNoticeDetailViewModel viewModel = (GroupNoticeDetailViewModel) this.owner;
                BaseView viewCallback = viewModel.view;
                if (viewCallback != null) {
                    ((GroupNoticeDetailView) viewCallback).startIndicatorWithMessage();
                    return;
                }
                return;
            }
            case 17: {
                HomeworkHistoryViewModel viewModel = (HomeworkHistoryViewModel) this.owner;
                BaseView viewCallback = viewModel.view;
                if (viewCallback != null) {
                    ((HomeworkHistoryView) viewCallback).startIndicatorWithMessage();
                }
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            }
            case 20:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                    return;
                }
                return;
            case 24:
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Fills the publish screen's option list with the groups the user created. Each ExamOption
     * takes the group id as label and the group name as value, and is preselected when its id
     * equals the view model's groupId. Options are appended to items rather than replacing them. A
     * null group array stores the manager's error in value instead; an empty array adds nothing.
     */
    private final void loadCreatedGroups(Object[] params) {
        MTOExamManager examManager = ViewUtilsBase.getExamManager();
        MTOGroup[] createdGroups = examManager.getMTGroupsCreated();
        if (createdGroups == null) {
            this.value = examManager.getError();
            return;
        }
        for (int i = 0; i < createdGroups.length; i++) {
            ExamOption examOption = new ExamOption();
            examOption.label = createdGroups[i].Id();
            examOption.value = createdGroups[i].name();
            PublishExamViewModel publishExamViewModel = (PublishExamViewModel) this.owner;
            if (createdGroups[i].Id().equals(publishExamViewModel.groupId)) {
                examOption.selected = true;
            }
            else {
                examOption.selected = false;
            }
            publishExamViewModel.items.add(examOption);
        }
    }

    /**
     * Sets up job 0 with a freshly created level answer in value. The background step fills it and
     * the post step hands it to the report screen.
     */
    public BackgroundTask(MTOLEAnswerQuestionActivity activity) {
        this.taskType = 0;
        this.owner = activity;
        this.value = MTOExamLevelAnswer.newExamLevelAnswer();
    }

    /**
     * Sets up job 26. value keeps its default null until the background step stores the fetch
     * error, if any.
     */
    public BackgroundTask(PayVIPUserViewModel payVIPUserViewModel) {
        this.taskType = 26;
        this.owner = payVIPUserViewModel;
    }

    /**
     * Performs the job's slow work. Results are written straight onto the owner. value receives
     * the error reported by the manager involved, or a raw result for types 3, 12 and 14. Type 18
     * reports through the owner's fields instead of value.
     */
    @Override
    public final void doInBackground(Object[] params) {
        switch (this.taskType) {
            // Branch 0 saves the answer sheet's answer for its exam level into the level answer
            // created by the constructor.
            case 0: {
                MTOInteger status = new MTOInteger();
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTOLEAnswerQuestionActivity activity = (MTOLEAnswerQuestionActivity) this.owner;
                examManager.saveExamLevelAnswer(activity.getAnswerManager().answer(), activity.getAnswerManager().levelExamASInterface().examLevel(), (MTOExamLevelAnswer) this.value, status);
                break;
            }
            // Branch 1: any previous player is stopped and released before the file path in value
            // is opened, so this view plays one clip at a time. MediaPlayer.create returns null
            // when the file cannot be played; then nothing starts and mediaPlayer stays null.
            case 1: {
                OrderingView orderingView = (OrderingView) this.owner;
                MediaPlayer mediaPlayer = orderingView.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    orderingView.mediaPlayer.release();
                    orderingView.mediaPlayer = null;
                }
                Uri uri = Uri.fromFile(new File((String) this.value));
                MediaPlayer newPlayer = MediaPlayer.create(orderingView.context, uri);
                orderingView.mediaPlayer = newPlayer;
                if (newPlayer != null) {
                    newPlayer.setLooping(false);
                    orderingView.mediaPlayer.setVolume(100.0f, 100.0f);
                    orderingView.mediaPlayer.start();
                    orderingView.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
                    break;
                }
                break;
            }
            // Branch 2 looks up the exam the question came from by serverId. It copies that exam's
            // title, version, author name (resolved against the current user id) and author id
            // into the view's details. When no exam is found, the details are left unchanged.
            case 2: {
                MTOInteger status = new MTOInteger();
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                QuestionInfoView questionInfoView = (QuestionInfoView) this.owner;
                MTOExam originExam = examManager.udbGetOriginExam(questionInfoView.details.serverId, status);
                if (originExam != null) {
                    questionInfoView.details.examTitle = originExam.title();
                    questionInfoView.details.examVersion = originExam.version();
                    questionInfoView.details.authorName = originExam.authorName(ViewUtilsBase.getAccount().userId());
                    questionInfoView.details.authorId = originExam.authorId();
                    break;
                }
                else {
                    com.google.android.material.datepicker.MiscHelpers.lastErrorMessage();
                    break;
                }
            }
            // Branch 3 processes the photo the camera left in the cache directory. It reads the
            // EXIF orientation, decodes the image, rotates and scales it, and writes it as a new
            // JPEG under an available name. It then attaches the file to the feedback session and
            // deletes the camera file. Any exception is printed and skips the remaining steps.
            case 3: {
                AddFeedbackSessionActivity addFeedbackSessionActivity = (AddFeedbackSessionActivity) this.owner;
                try {
                    File file = new File(ViewUtilsBase.getCacheDirPath());
                    File cameraFile = new File(file, "_camera_output.jpg");
                    if (cameraFile.exists()) {
                        Uri uri = Uri.fromFile(cameraFile);
                        String absolutePath = cameraFile.getAbsolutePath();
                        int rotation = 0;
                        try {
                            // EXIF orientation maps to degrees: ROTATE_90 gives 90, ROTATE_180
                            // gives 180 and ROTATE_270 gives 270. Anything else, including a
                            // missing tag, leaves 0. A failure to read the tags is printed and the
                            // photo is used unrotated.
                            int orientation = new ExifInterface(absolutePath).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                            if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                                if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                                    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                        rotation = 270;
                                    }
                                }
                                else {
                                    rotation = 90;
                                }
                            }
                            else {
                                rotation = 180;
                            }
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                        Bitmap bitmap = BitmapFactory.decodeStream(addFeedbackSessionActivity.getContentResolver().openInputStream(uri));
                        if (bitmap != null && rotation > 0) {
                            bitmap = com.bumptech.glide.PhotoBitmaps.rotate(bitmap, rotation);
                        }
                        if (bitmap != null) {
                            Bitmap scaledBitmap = com.bumptech.glide.PhotoBitmaps.scaleDown(bitmap);
                            // If scaling returns null, the camera file is kept and value stays
                            // null.
                            if (scaledBitmap != null) {
                                File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
                                MTOString filePath = new MTOString();
                                MTOString fileName = new MTOString();
                                ViewUtilsBase.getExamManager().localGetAvailableFileName(cacheDir.getAbsolutePath(), "feedback_img", "jpg", filePath, fileName);
                                // value is set before writing, so the post step sees a non-null
                                // File even if saveJpeg then throws.
                                this.value = new File(filePath.value);
                                com.bumptech.glide.FileHelpers.saveJpeg(scaledBitmap, (File) this.value);
                                ((File) this.value).length();
                                AddFeedbackSessionVM addFeedbackSessionVM = (AddFeedbackSessionVM) addFeedbackSessionActivity.getViewModel();
                                String attachmentName = fileName.value;
                                String attachmentPath = filePath.value;
                                addFeedbackSessionVM.getClass();
                                MTOFeedbackSessionAttachment attachment = MTOFeedbackSessionAttachment.newAttachment();
                                // The attachment is typed 1 and records both the file name and the
                                // local path returned by localGetAvailableFileName. The view model
                                // is then marked modified.
                                attachment.setType(1);
                                attachment.setFileName(attachmentName);
                                attachment.setLocalFilePath(attachmentPath);
                                addFeedbackSessionVM.session.addImage(attachment);
                                addFeedbackSessionVM.modified = true;
                                // The camera file is deleted only after the attachment is added,
                                // so a failure at any earlier step keeps the original photo.
                                cameraFile.delete();
                                break;
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Branch 4 reads every session of one feedback, 40 at a time. It uses the user call
            // when the account is valid and the guest call otherwise. The handle from the first
            // call becomes the view model's MTOFeedback. For example, pages of 40, 40 and 13 take
            // three calls and give 93 sessions.
            case 4: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTOInteger status = new MTOInteger();
                MTOLong feedbackHandle = new MTOLong();
                boolean valid = ViewUtilsBase.getAccount().isValid();
                UserFeedbackSessionsVM userFeedbackSessionsVM = (UserFeedbackSessionsVM) this.owner;
                MTOFeedbackSession[] feedbackSessions;
                if (valid) {
                    feedbackSessions = examManager.getUserFeedbackSessions(userFeedbackSessionsVM.feedbackId, 0, 0, 40, status, feedbackHandle);
                }
                else {
                    feedbackSessions = examManager.getGuestFeedbackSessions(userFeedbackSessionsVM.feedbackId, 0, 0, 40, status, feedbackHandle);
                }
                this.value = examManager.getError();
                if (this.value == null) {
                    userFeedbackSessionsVM.feedback = new MTOFeedback(feedbackHandle.value);
                    userFeedbackSessionsVM.feedbackSessions = new ArrayList();
                    for (int i = 0; i < feedbackSessions.length; i++) {
                        userFeedbackSessionsVM.feedbackSessions.add(feedbackSessions[i]);
                    }
                    // A full page of 40 means more may follow, so the next call uses the current
                    // list size as its offset. The loop ends on the first shorter page, or on an
                    // error, which is stored in value and ends the job with the sessions read so
                    // far. Account validity is checked again for each page.
                    while (feedbackSessions.length >= 40) {
                        if (ViewUtilsBase.getAccount().isValid()) {
                            feedbackSessions = examManager.getUserFeedbackSessions(userFeedbackSessionsVM.feedbackId, 0, userFeedbackSessionsVM.feedbackSessions.size(), 40, status, feedbackHandle);
                        }
                        else {
                            feedbackSessions = examManager.getGuestFeedbackSessions(userFeedbackSessionsVM.feedbackId, 0, userFeedbackSessionsVM.feedbackSessions.size(), 40, status, feedbackHandle);
                        }
                        this.value = examManager.getError();
                        if (this.value != null) {
                            return;
                        }
                        for (int i = 0; i < feedbackSessions.length; i++) {
                            userFeedbackSessionsVM.feedbackSessions.add(feedbackSessions[i]);
                        }
                    }
                }
                break;
            }
            // Branch 5 always loads the first 20 feedbacks, because start is reset to -1 and the
            // offset becomes 0. start then ends at the last loaded index, for example 11 for 12
            // items. Fewer than 20 items set noMoreData.
            case 5: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                UserFeedbacksViewModel userFeedbacksViewModel = (UserFeedbacksViewModel) this.owner;
                userFeedbacksViewModel.start = -1;
                MTOInteger status = new MTOInteger();
                MTOFeedback[] userFeedbacks = examManager.getUserFeedbacks(0, userFeedbacksViewModel.start + 1, 20, status);
                this.value = examManager.getError();
                if (this.value == null && userFeedbacks != null) {
                    if (userFeedbacks.length < 20) {
                        userFeedbacksViewModel.noMoreData = true;
                    }
                    userFeedbacksViewModel.feedbacks = new ArrayList();
                    for (int i = 0; i < userFeedbacks.length; i++) {
                        userFeedbacksViewModel.feedbacks.add(userFeedbacks[i]);
                    }
                    userFeedbacksViewModel.start = userFeedbacksViewModel.feedbacks.size() - 1;
                    break;
                }
                break;
            }
            // Branch 6 just waits 200 ms. An interruption is printed and ends the wait early.
            case 6:
                try {
                    Thread.sleep(200L);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            // Branch 7 sends the keys of memberMap, in iteration order, as the member ids to add
            // to the group. An empty map sends an empty array. A non-zero return stores the
            // contact manager's error.
            case 7: {
                AddGroupMembersViewModel addGroupMembersViewModel = (AddGroupMembersViewModel) this.owner;
                String[] memberIds = new String[addGroupMembersViewModel.memberMap.size()];
                int i = 0;
                Iterator it = addGroupMembersViewModel.memberMap.keySet().iterator();
                while (it.hasNext()) {
                    memberIds[i] = (String) it.next();
                    i++;
                }
                if (ViewUtilsBase.getContactManager().addContactGroupMembers(addGroupMembersViewModel.groupId, memberIds) != 0) {
                    this.value = ViewUtilsBase.getContactManager().getError();
                    break;
                }
                break;
            }
            // Branch 8 reads the account's company info into the view model. A null result stores
            // the account's error in value instead.
            case 8: {
                Context context = BaseApplication.sContext;
                MTOUserCompany companyInfo = ViewUtilsBase.getAccount().getCompanyInfo();
                if (companyInfo != null) {
                    ((CompanyInfoViewModel) this.owner).company = companyInfo;
                    break;
                }
                else {
                    this.value = ViewUtilsBase.getAccount().getError();
                    break;
                }
            }
            // Branch 9 sends an empty reply for the review's server id and user id. On a zero
            // return, the local review's reply is cleared to match.
            case 9: {
                Context context = BaseApplication.sContext;
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                EditExamReviewViewModel editExamReviewViewModel = (EditExamReviewViewModel) this.owner;
                ExamReview review = editExamReviewViewModel.review;
                if (examManager.addExamUserReviewReply(review.serverId, review.userId, "") == 0) {
                    editExamReviewViewModel.review.reply = "";
                    break;
                }
                else {
                    this.value = ViewUtilsBase.getExamManager().getError();
                    break;
                }
            }
            // Branch 10 fetches only when no list exists yet or start is -1, so a run after the
            // first page has loaded does nothing. A first run asks for offset 0. Twenty reviews
            // set start to 19 and leave noMoreData false; eight reviews set start to 7 and
            // noMoreData to true.
            case 10: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                ExamReviewViewModel examReviewViewModel = (ExamReviewViewModel) this.owner;
                if (examReviewViewModel.reviews == null || examReviewViewModel.start == -1) {
                    MTOExamReview[] examReviews = examManager.getExamReviews(examReviewViewModel.serverId, examReviewViewModel.start + 1, 20);
                    if (examReviews != null) {
                        if (examReviews.length < 20) {
                            examReviewViewModel.noMoreData = true;
                        }
                        examReviewViewModel.reviews = new ArrayList();
                        for (int i = 0; i < examReviews.length; i++) {
                            examReviewViewModel.reviews.add(new ExamReview(examReviews[i]));
                        }
                        examReviewViewModel.start = examReviewViewModel.reviews.size() - 1;
                        break;
                    }
                    else {
                        this.value = examManager.getError();
                        break;
                    }
                }
                break;
            }
            // Branch 11 picks its source by filterMode: 1 loads wrong-answer exams, 2 favorite
            // exams, and any other value note exams. It reads 20 per page under the same
            // first-page guard as branch 10. Each ExamRecord gets the count that matches the mode
            // in its duration field.
            case 11: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                FilterExamViewModel filterExamViewModel = (FilterExamViewModel) this.owner;
                if (filterExamViewModel.serverExams == null || filterExamViewModel.started == -1) {
                    MTOUserExam[] userExams = filterExamViewModel.filterMode == 1 ? examManager.getUserWrongExams(filterExamViewModel.started + 1, 20) : filterExamViewModel.filterMode == 2 ? examManager.getUserFavoriteExams(filterExamViewModel.started + 1, 20) : examManager.getUserNoteExams(filterExamViewModel.started + 1, 20);
                    this.value = examManager.getError();
                    if (this.value == null && userExams != null) {
                        if (userExams.length < 20) {
                            filterExamViewModel.noMoreData = true;
                        }
                        filterExamViewModel.serverExams = new ArrayList();
                        for (int i = 0; i < userExams.length; i++) {
                            // The fields are filled as the code sets them: author holds the server
                            // id, version the title, description the author name, and size the
                            // total.
                            ExamRecord examRecord = new ExamRecord();
                            examRecord.author = userExams[i].serverId();
                            examRecord.created = userExams[i].created();
                            examRecord.version = userExams[i].title();
                            userExams[i].version();
                            examRecord.description = userExams[i].authorName();
                            examRecord.size = userExams[i].total();
                            if (filterExamViewModel.filterMode == 1) {
                                examRecord.duration = userExams[i].wrongs();
                            }
                            else if (filterExamViewModel.filterMode == 2) {
                                examRecord.duration = userExams[i].favorites();
                            }
                            else {
                                examRecord.duration = userExams[i].notes();
                            }
                            filterExamViewModel.serverExams.add(examRecord);
                        }
                        filterExamViewModel.started = filterExamViewModel.serverExams.size() - 1;
                        break;
                    }
                }
                break;
            }
            // Branch 12 reads local question numbers: the wrong ones for filterMode 1 and the
            // favorite ones otherwise. The array, or null, is left in value for the post step.
            case 12:
                ViewUtilsBase.getExamManager();
                if (((FilterExamViewModel) this.owner).filterMode == 1) {
                    this.value = ViewUtilsBase.getExamManager().localGetExamQuestionNoesWrong();
                    break;
                }
                else {
                    this.value = ViewUtilsBase.getExamManager().localGetExamQuestionNoesFavorite();
                    break;
                }
            // Branch 13 loads the first page of 30 guess-you-like exams under the same first-page
            // guard. start becomes the last loaded index.
            case 13: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                GYLExamViewModel gylExamViewModel = (GYLExamViewModel) this.owner;
                if (gylExamViewModel.exams == null || gylExamViewModel.start == -1) {
                    MTOPublicExam[] userGuessYouLikeExams = examManager.getUserGuessYouLikeExams(gylExamViewModel.start + 1, 30);
                    this.value = examManager.getError();
                    if (this.value == null && userGuessYouLikeExams != null) {
                        if (userGuessYouLikeExams.length < 30) {
                            gylExamViewModel.noMoreData = true;
                        }
                        gylExamViewModel.exams = new ArrayList();
                        for (int i = 0; i < userGuessYouLikeExams.length; i++) {
                            gylExamViewModel.exams.add(new PublicExam(userGuessYouLikeExams[i]));
                        }
                        gylExamViewModel.start = gylExamViewModel.exams.size() - 1;
                        break;
                    }
                }
                break;
            }
            // Branch 14 loads the page after start and appends it to exams, creating the list when
            // it is missing. The raw array stays in value for the post step. A null array leaves
            // the view model untouched. For example, with start 29 the offset is 30, and 30 more
            // exams move start to 59.
            case 14: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                GYLExamViewModel gylExamViewModel = (GYLExamViewModel) this.owner;
                this.value = examManager.getUserGuessYouLikeExams(gylExamViewModel.start + 1, 30);
                if (((MTOPublicExam[]) this.value) != null) {
                    if (((MTOPublicExam[]) this.value).length < 30) {
                        gylExamViewModel.noMoreData = true;
                    }
                    if (gylExamViewModel.exams == null) {
                        gylExamViewModel.exams = new ArrayList();
                    }
                    for (int i = 0; i < ((MTOPublicExam[]) this.value).length; i++) {
                        gylExamViewModel.exams.add(new PublicExam(((MTOPublicExam[]) this.value)[i]));
                    }
                    gylExamViewModel.start = gylExamViewModel.exams.size() - 1;
                    break;
                }
                break;
            }
            // Branch 15 deletes the members keyed in groupMembers from the group. A non-zero
            // return stores the contact manager's error.
            case 15: {
                GroupMembersViewModel groupMembersViewModel = (GroupMembersViewModel) this.owner;
                String[] memberIds = new String[groupMembersViewModel.groupMembers.size()];
                int i = 0;
                Iterator it = groupMembersViewModel.groupMembers.keySet().iterator();
                while (it.hasNext()) {
                    memberIds[i] = (String) it.next();
                    i++;
                }
                if (ViewUtilsBase.getContactManager().deleteContactGroupMembers(groupMembersViewModel.groupId, memberIds) != 0) {
                    this.value = ViewUtilsBase.getContactManager().getError();
                    break;
                }
                break;
            }
            // Branch 16 deletes the group notice identified by its title field. A non-zero return
            // stores the error.
            case 16: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                if (examManager.deleteMTGroupNotice(((GroupNoticeDetailViewModel) this.owner).notice.title) != 0) {
                    this.value = examManager.getError();
                    break;
                }
                break;
            }
            // Branch 17 always reloads from offset 0: start is reset to -1 and up to 15 homeworks
            // are read. Fewer than 15 set noMoreData.
            case 17: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                HomeworkHistoryViewModel homeworkHistoryViewModel = (HomeworkHistoryViewModel) this.owner;
                homeworkHistoryViewModel.start = -1;
                MTOGroupHomework[] groupHomeworks = examManager.getMTGroupHomeworks(homeworkHistoryViewModel.groupId, 0, 15);
                this.value = examManager.getError();
                if (this.value == null && groupHomeworks != null) {
                    if (groupHomeworks.length < 15) {
                        homeworkHistoryViewModel.noMoreData = true;
                    }
                    homeworkHistoryViewModel.exams = new ArrayList();
                    for (int i = 0; i < groupHomeworks.length; i++) {
                        homeworkHistoryViewModel.exams.add(new GroupHomework(groupHomeworks[i]));
                    }
                    homeworkHistoryViewModel.start = homeworkHistoryViewModel.exams.size() - 1;
                    break;
                }
                break;
            }
            // Branch 18 moves the selected exams and folders into the folder whose id is in value.
            // isSelectionMode starts false and becomes true after each successful move. searchText
            // receives a message when the move is refused or a move fails, and the job stops
            // there.
            case 18: {
                LocalExamBSelectViewModel localExamBSelectViewModel = (LocalExamBSelectViewModel) this.owner;
                localExamBSelectViewModel.isSelectionMode = false;
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                String targetFolderId = (String) this.value;
                // A folder cannot be moved into one of its own sub folders
                for (int i = 0; i < localExamBSelectViewModel.items.length; i++) {
                    // All selected folders are checked before any move, so a refused target leaves
                    // every item where it was.
                    if (localExamBSelectViewModel.selectedItems[i] && localExamBSelectViewModel.items[i].getIsFolder() && examManager.localIsSubFolder(localExamBSelectViewModel.items[i].getExamFolder().Id(), targetFolderId)) {
                        localExamBSelectViewModel.searchText = BaseApplication.sContext.getString(2131821188);
                        return;
                    }
                }
                // Items are moved one by one in list order. If one fails after earlier ones
                // succeeded, those stay moved and isSelectionMode is already true. If nothing is
                // selected, isSelectionMode stays false.
                for (int i = 0; i < localExamBSelectViewModel.items.length; i++) {
                    if (localExamBSelectViewModel.selectedItems[i]) {
                        int moveResult;
                        if (localExamBSelectViewModel.items[i].getIsFolder()) {
                            moveResult = examManager.localMoveFolder(localExamBSelectViewModel.items[i].getExamFolder().Id(), targetFolderId);
                        }
                        else {
                            moveResult = examManager.localMoveExam(localExamBSelectViewModel.items[i].getExam().Id(), targetFolderId);
                        }
                        if (moveResult != 0) {
                            localExamBSelectViewModel.searchText = examManager.getError().getLocalizedMessage();
                            return;
                        }
                        localExamBSelectViewModel.isSelectionMode = true;
                    }
                }
                break;
            }
            // Branch 19 refreshes the exam's server statistics and brings local data up to date.
            // The manager error is cleared first, so getError reflects only this run. Without a
            // server id no request is made, and value gets the cleared error. With statistics and
            // status 1, it syncs rank duration, exam fields, privacy and status, counts, question
            // logs, questions and sections.
            case 19: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTOInteger status = new MTOInteger();
                examManager.clearError();
                LocalExamDetailViewModel localExamDetailViewModel = (LocalExamDetailViewModel) this.owner;
                localExamDetailViewModel.examStatus = localExamDetailViewModel.exam.serverStatus();
                MTOExamStatistics statistics = localExamDetailViewModel.exam.serverId().length() > 0 ? examManager.getExamStatisticsLoginUser(localExamDetailViewModel.exam.serverId(), status) : null;
                if (statistics == null || status.value != 1) {
                    this.value = examManager.getError();
                }
                else {
                    boolean examUpdated = false;
                    localExamDetailViewModel.examStatistics = statistics;
                    MTOInteger rankDuration = new MTOInteger();
                    // The local rank duration is only raised, never lowered. A local 60 with a
                    // server 90 stores 90; a local 120 with a server 90 keeps 120.
                    if (examManager.localGetExamRankDuration(localExamDetailViewModel.exam.Id(), rankDuration) == 0 && rankDuration.value < statistics.rankDuration()) {
                        examManager.localSetExamRankDuration(localExamDetailViewModel.exam.Id(), statistics.rankDuration());
                    }
                    localExamDetailViewModel.latestServerId = statistics.latestServerId();
                    // A revision mismatch fetches the exam again. Its descriptive and option
                    // fields are copied onto the local copy, which is then saved.
                    if (localExamDetailViewModel.exam.revision() != statistics.revision()) {
                        MTOExam exam = examManager.getExam(localExamDetailViewModel.exam.serverId());
                        if (exam != null) {
                            localExamDetailViewModel.exam.setDesc(exam.desc());
                            localExamDetailViewModel.exam.setLastUpdates(exam.lastUpdates());
                            localExamDetailViewModel.exam.setKeywords(exam.keywords());
                            localExamDetailViewModel.exam.setRevision(exam.revision());
                            localExamDetailViewModel.exam.setIsPrivate(exam.isPrivate());
                            localExamDetailViewModel.exam.setModified(exam.modified());
                            localExamDetailViewModel.exam.setDuration(exam.duration());
                            localExamDetailViewModel.exam.setOptionNoType(exam.optionNoType());
                            localExamDetailViewModel.exam.setRandomQuestions(exam.randomQuestions());
                            examManager.localUpdateExam(localExamDetailViewModel.exam);
                            examUpdated = true;
                        }
                    }
                    // Privacy and server status are taken from the statistics whenever they
                    // differ, after any revision update above.
                    if (statistics.isPrivate() != localExamDetailViewModel.exam.isPrivate() || statistics.status() != localExamDetailViewModel.exam.serverStatus()) {
                        localExamDetailViewModel.exam.setIsPrivate(statistics.isPrivate());
                        localExamDetailViewModel.exam.setServerStatus(statistics.status());
                        examManager.localUpdateExam(localExamDetailViewModel.exam);
                        examUpdated = true;
                    }
                    localExamDetailViewModel.favoritedCount = statistics.favorited();
                    localExamDetailViewModel.downloadedCount = statistics.downloaded();
                    localExamDetailViewModel.isMyFavorited = statistics.myFavorited();
                    localExamDetailViewModel.averageRating = statistics.averageRating();
                    localExamDetailViewModel.ratingCount = statistics.totalReviews();
                    localExamDetailViewModel.statisticsFound = true;
                    localExamDetailViewModel.examStatus = statistics.status();
                    MTOLong wrongModified = new MTOLong();
                    MTOLong favoriteModified = new MTOLong();
                    MTOLong noteModified = new MTOLong();
                    MTOLong masteredModified = new MTOLong();
                    MTOLong aiexplModified = new MTOLong();
                    // Download the question logs when the server copy is newer
                    if (examManager.localGetExamQuestionLogModified(localExamDetailViewModel.exam.Id(), wrongModified, favoriteModified, noteModified, masteredModified, aiexplModified) == 0 && (wrongModified.value < statistics.wrongModifiedSeconds() || (wrongModified.value > 0 && statistics.wrongModifiedSeconds() == 0) || favoriteModified.value < statistics.favoriteModifiedSeconds() || noteModified.value < statistics.noteModifiedSeconds() || masteredModified.value < statistics.masteredModifiedSeconds() || aiexplModified.value < statistics.aiexplModifiedSeconds())) {
                        // The logs are downloaded when any local timestamp is older than the
                        // server's. They are also downloaded when local wrong answers have a time
                        // but the server reports 0 for them.
                        examManager.downloadQuestionLogs(localExamDetailViewModel.exam.Id(), localExamDetailViewModel.exam.serverId());
                    }
                    // Questions and sections are downloaded again only when the server revision is
                    // higher. These calls use examId, while the log download uses the exam's Id()
                    // and serverId().
                    if (statistics.questionRevision() > localExamDetailViewModel.exam.questionRevision()) {
                        examManager.downloadExamOneQuestions(localExamDetailViewModel.examId);
                    }
                    if (statistics.sectionRevision() > localExamDetailViewModel.exam.sectionRevision()) {
                        examManager.downloadExamOneSections(localExamDetailViewModel.examId);
                    }
                    // dataUpdated becomes TRUE only when the exam record itself was saved;
                    // downloads alone do not set it.
                    if (examUpdated) {
                        localExamDetailViewModel.dataUpdated = Boolean.TRUE;
                        break;
                    }
                }
                break;
            }
            // Branch 20 loads member homeworks 10 per page under the first-page guard, tracking
            // its position in currentPage.
            case 20: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MemberAnswerSituationViewModel memberAnswerSituationViewModel = (MemberAnswerSituationViewModel) this.owner;
                if (memberAnswerSituationViewModel.homeworks == null || memberAnswerSituationViewModel.currentPage == -1) {
                    MTOGroupHomework[] memberHomeworks = examManager.getMTGroupMemberHomeworks(memberAnswerSituationViewModel.groupId, memberAnswerSituationViewModel.memberId, memberAnswerSituationViewModel.currentPage + 1, 10);
                    this.value = examManager.getError();
                    if (this.value == null && memberHomeworks != null) {
                        if (memberHomeworks.length < 10) {
                            memberAnswerSituationViewModel.noMoreData = true;
                        }
                        memberAnswerSituationViewModel.homeworks = new ArrayList();
                        for (int i = 0; i < memberHomeworks.length; i++) {
                            memberAnswerSituationViewModel.homeworks.add(memberHomeworks[i]);
                        }
                        memberAnswerSituationViewModel.currentPage = memberAnswerSituationViewModel.homeworks.size() - 1;
                        break;
                    }
                }
                break;
            }
            // Branch 21 deletes the group member scores for the view model's groupId. A non-zero
            // return stores the error.
            case 21: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                if (examManager.deleteMTGroupMemberScores(((MemberExamAnswerViewModel) this.owner).groupId) != 0) {
                    this.value = examManager.getError();
                    break;
                }
                break;
            }
            // Branch 22 loads local question scores. A zero return gives the total score, narrowed
            // to float. With at least one section, scoreChanged becomes true and the section and
            // per-question scores are loaded; otherwise it becomes false. A non-zero return stores
            // the error.
            case 22: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTODouble totalScore = new MTODouble();
                ModifyExamScoreViewModel modifyExamScoreViewModel = (ModifyExamScoreViewModel) this.owner;
                if (examManager.localGetQuestionScores(modifyExamScoreViewModel.examId, totalScore) == 0) {
                    modifyExamScoreViewModel.totalScore = (float) totalScore.value;
                    MTOInteger status = new MTOInteger();
                    MTOQuestionSection[] sections = examManager.localGetExamSections(modifyExamScoreViewModel.examId, status);
                    if (sections != null && sections.length != 0) {
                        modifyExamScoreViewModel.scoreChanged = true;
                        modifyExamScoreViewModel.sections = sections;
                        modifyExamScoreViewModel.scores = examManager.localGetQuestionSectionScores();
                        modifyExamScoreViewModel.questionScores = examManager.localGetQuestionSocres();
                        break;
                    }
                    else {
                        modifyExamScoreViewModel.scoreChanged = false;
                        break;
                    }
                }
                else {
                    this.value = examManager.getError();
                    break;
                }
            }
            // Branch 23 deletes the contacts keyed in contactMap. A non-zero return stores the
            // contact manager's error.
            case 23: {
                MyContactsViewModel myContactsViewModel = (MyContactsViewModel) this.owner;
                String[] contactIds = new String[myContactsViewModel.contactMap.size()];
                int i = 0;
                Iterator it = myContactsViewModel.contactMap.keySet().iterator();
                while (it.hasNext()) {
                    contactIds[i] = (String) it.next();
                    i++;
                }
                if (ViewUtilsBase.getContactManager().deleteContacts(contactIds) != 0) {
                    this.value = ViewUtilsBase.getContactManager().getError();
                    break;
                }
                break;
            }
            // Branch 24 loads the user's own reviews 20 per page under the first-page guard. A
            // null array stores the error.
            case 24: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MyExamReviewsVM myExamReviewsVM = (MyExamReviewsVM) this.owner;
                if (myExamReviewsVM.reviews == null || myExamReviewsVM.start == -1) {
                    MTOExamReview[] userExamReviews = examManager.getUserExamReviews(myExamReviewsVM.start + 1, 20);
                    if (userExamReviews != null) {
                        if (userExamReviews.length < 20) {
                            myExamReviewsVM.noMoreData = true;
                        }
                        myExamReviewsVM.reviews = new ArrayList();
                        for (int i = 0; i < userExamReviews.length; i++) {
                            myExamReviewsVM.reviews.add(new ExamReview(userExamReviews[i]));
                        }
                        myExamReviewsVM.start = myExamReviewsVM.reviews.size() - 1;
                        break;
                    }
                    else {
                        this.value = examManager.getError();
                        break;
                    }
                }
                break;
            }
            // Branch 25 loads one of two lists, chosen by type. Type 0 reads my homeworks for the
            // group using start and noMoreData. Any other type reads group shares using start2 and
            // noMoreData2. Both read 10 per page, each under its own first-page guard.
            case 25: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MyJoinedGroupViewModel myJoinedGroupViewModel = (MyJoinedGroupViewModel) this.owner;
                if (myJoinedGroupViewModel.type == 0) {
                    if (myJoinedGroupViewModel.homeworks == null || myJoinedGroupViewModel.start == -1) {
                        MTOGroupHomework[] myGroupHomeworks = examManager.getMyMTGroupHomeworks(myJoinedGroupViewModel.groupId, myJoinedGroupViewModel.start + 1, 10);
                        this.value = examManager.getError();
                        if (this.value == null && myGroupHomeworks != null) {
                            if (myGroupHomeworks.length < 10) {
                                myJoinedGroupViewModel.noMoreData = true;
                            }
                            myJoinedGroupViewModel.homeworks = new ArrayList();
                            for (int i = 0; i < myGroupHomeworks.length; i++) {
                                myJoinedGroupViewModel.homeworks.add(myGroupHomeworks[i]);
                            }
                            myJoinedGroupViewModel.start = myJoinedGroupViewModel.homeworks.size() - 1;
                            break;
                        }
                    }
                }
                else if (myJoinedGroupViewModel.lists == null || myJoinedGroupViewModel.start2 == -1) {
                    MTOSentExam[] groupShares = examManager.getMTGroupShares(myJoinedGroupViewModel.groupId, myJoinedGroupViewModel.start2 + 1, 10);
                    this.value = examManager.getError();
                    if (this.value == null && groupShares != null) {
                        if (groupShares.length < 10) {
                            myJoinedGroupViewModel.noMoreData2 = true;
                        }
                        myJoinedGroupViewModel.lists = new ArrayList();
                        for (int i = 0; i < groupShares.length; i++) {
                            myJoinedGroupViewModel.lists.add(new MessageThread(groupShares[i]));
                        }
                        myJoinedGroupViewModel.start2 = myJoinedGroupViewModel.lists.size() - 1;
                        break;
                    }
                }
                break;
            }
            // Branch 26 fetches the VIP page for the current theme mode, with the privilege HTML
            // returned through privilegeHtml, and maps each package into an ExamBrief.
            case 26: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTOString privilegeHtml = new MTOString();
                MTOVIPPackage[] vipUserPageData = examManager.getVIPUserPageData(MTOPrefs.getThemeMode(), privilegeHtml);
                this.value = examManager.getError();
                if (this.value == null) {
                    PayVIPUserViewModel payVIPUserViewModel = (PayVIPUserViewModel) this.owner;
                    payVIPUserViewModel.vipPrivilegeHtml = privilegeHtml.value;
                    payVIPUserViewModel.packages = new ExamBrief[vipUserPageData.length];
                    for (int i = 0; i < vipUserPageData.length; i++) {
                        ExamBrief examBrief = new ExamBrief();
                        // The mapping is as the code sets it: count holds the months, downloaded
                        // the original price, favorited the price and version the product id;
                        // region is empty.
                        examBrief.id = vipUserPageData[i].Id();
                        examBrief.title = vipUserPageData[i].title();
                        examBrief.count = vipUserPageData[i].months();
                        examBrief.downloaded = vipUserPageData[i].originalPrice();
                        examBrief.favorited = vipUserPageData[i].price();
                        examBrief.version = vipUserPageData[i].productId();
                        examBrief.region = "";
                        payVIPUserViewModel.packages[i] = examBrief;
                    }
                    break;
                }
                break;
            }
            // Branch 27 asks the preview manager for 50 questions after questionStart.
            // questionCount returns how many came back, and fewer than 50 set noMoreData.
            // questionStart is then taken from the manager's total; for example, 120 loaded
            // questions give 119.
            case 27: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTOInteger questionCount = new MTOInteger();
                PreviewServerQuestionsVM previewServerQuestionsVM = (PreviewServerQuestionsVM) this.owner;
                if (examManager.pqManagerPreviewExamQuestions(previewServerQuestionsVM.serverId, previewServerQuestionsVM.questionStart + 1, 50, questionCount) != 0) {
                    this.value = examManager.getError();
                    break;
                }
                else {
                    if (questionCount.value < 50) {
                        previewServerQuestionsVM.noMoreData = true;
                    }
                    previewServerQuestionsVM.questionStart = examManager.pqManagerQuestionsCount() - 1;
                    break;
                }
            }
            // Branch 28 gathers the user's created groups into the publish options.
            case 28:
                loadCreatedGroups(params);
                break;
            // Default: loads the exams received from senderId, 20 per page, under the first-page
            // guard.
            default: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                ReceivedExamViewModel receivedExamViewModel = (ReceivedExamViewModel) this.owner;
                if (receivedExamViewModel.exams == null || receivedExamViewModel.start == -1) {
                    MTOReceivedExam[] receivedExams = examManager.getReceivedExams(receivedExamViewModel.senderId, receivedExamViewModel.start + 1, 20);
                    this.value = examManager.getError();
                    if (this.value == null && receivedExams != null) {
                        if (receivedExams.length < 20) {
                            receivedExamViewModel.noMoreData = true;
                        }
                        receivedExamViewModel.exams = new ArrayList();
                        for (int i = 0; i < receivedExams.length; i++) {
                            receivedExamViewModel.exams.add(receivedExams[i]);
                        }
                        receivedExamViewModel.start = receivedExamViewModel.exams.size() - 1;
                        break;
                    }
                }
                break;
            }
        }
    }
}
