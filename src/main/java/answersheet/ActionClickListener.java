/*
 * Routes a click to one branch chosen by the integer action code given at construction, with
 * target holding the object that branch works on. Each branch casts target to the one type it
 * expects, so a code paired with a target of another type fails with a ClassCastException on
 * click. Many branches just finish a screen. The others open exam details, reveal or toggle
 * answers, mark homework, start an answer sheet, or open the question-adding screen with arguments
 * worked out from the answer sheet. The listener keeps no state beyond its two final fields, so
 * one instance can serve every click.
 */
package answersheet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.actions.ListRowAdapter;
import app.answersheet.view.AnswerSheetItemView;
import app.answersheet.view.HomeworkMarkView;
import app.answersheet.view.HomeworkStatisticsView;
import app.answersheet.view.OrderingView;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.QuestionHost;
import app.answersheet.view.QuestionTitleView;
import app.answersheet.view.SingleButtonView;
import app.async.ViewModelTask;
import app.util3.ViewUtilsBase;
import exam.view.ExamDescView;
import app.view.SettingsView;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.HWQuestionMemberScoreActivity;
import com.quasavo.mtestm.activity.MyProfileActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.bundle.DownloadedBundleActivity;
import com.quasavo.mtestm.activity.bundle.FavoritedBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.editexam.EditExamDraftsActivity;
import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditPropertiesActivity;
import com.quasavo.mtestm.activity.levelexam.LEExamRankActivity;
import com.quasavo.mtestm.activity.levelexam.LEPassedLevelsActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateLevelsActivity;
import com.quasavo.mtestm.activity.levelexam.LEViewLevelsActivity;
import com.quasavo.mtestm.activity.udb.UDBAddQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBMSelectCategoryActivity;
import com.quasavo.mtestm.activity.udb.UDBSettingsActivity;
import com.quasavo.mtestm.activity.useric.UserICBasicActivity;
import com.quasavo.mtestm.activity.useric.UserICDeviceActivity;
import com.quasavo.mtestm.activity.useric.UserICMainActivity;
import com.quasavo.mtestm.activity.useric.UserICUseProcessActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPublicQuestion;
import com.quasavo.mtestm.common.MTOPublicQuestionASInterface;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.editexam.EditPropertiesViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBSettingsViewModel;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes 0 to 28 have their own branch, and any other value
     * falls to the default, which finishes a UserICUseProcessActivity.
     */
    public final int action;
    /**
     * The object the chosen branch casts and acts on: an activity, a view or a list adapter,
     * depending on the code.
     */
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 28: {
                ((UserICMainActivity) this.target).finish();
                break;
            }
            case 27: {
                ((UserICDeviceActivity) this.target).finish();
                break;
            }
            case 26: {
                Intent intent = new Intent();
                // The adapter's host serves as both the intent's context and the activity that
                // starts the profile screen, so it must be a UserICBasicActivity.
                ListRowAdapter adapter = (ListRowAdapter) this.target;
                intent.setClass((UserICBasicActivity) adapter.host, MyProfileActivity.class);
                ((UserICBasicActivity) adapter.host).startActivity(intent);
                break;
            }
            case 25: {
                ((UserICBasicActivity) this.target).finish();
                break;
            }
            case 24: {
                // While busy is set, the first click marks settingsChanged, shows the indicator
                // and starts ViewModelTask with operation 4. Later clicks do nothing while that
                // flag stays set.
                UDBSettingsViewModel uDBSettingsViewModel = (UDBSettingsViewModel) ((UDBSettingsActivity) this.target).getViewModel();
                if (uDBSettingsViewModel.busy) {
                    if (uDBSettingsViewModel.settingsChanged) break;
                    uDBSettingsViewModel.settingsChanged = true;
                    if (uDBSettingsViewModel.view != null) {
                        uDBSettingsViewModel.view.startIndicatorWithMessage();
                    }
                    new ViewModelTask(4, uDBSettingsViewModel, false).execute(new Void[0]);
                    break;
                }
                // When busy is clear, the click closes the screen through the view model's view,
                // and does nothing if that view is null.
                if (uDBSettingsViewModel.view == null) break;
                ((UDBSettingsActivity) uDBSettingsViewModel.view).finish();
                break;
            }
            case 23: {
                UDBMSelectCategoryActivity selectCategoryActivity = (UDBMSelectCategoryActivity) this.target;
                // The result is set before finish so the caller receives it.
                selectCategoryActivity.setResult(Activity.RESULT_OK);
                selectCategoryActivity.finish();
                break;
            }
            case 22: {
                ((LEViewLevelsActivity) this.target).finish();
                break;
            }
            case 21: {
                ((LEUpdateLevelsActivity) this.target).finish();
                break;
            }
            case 20: {
                ((LEPassedLevelsActivity) this.target).finish();
                break;
            }
            case 19: {
                ((LEExamRankActivity) this.target).finish();
                break;
            }
            case 18: {
                ExamDescView examDescView = (ExamDescView) this.target;
                // Without an image path there is nothing to zoom, so the click is ignored.
                if (examDescView.imagePath == null) break;
                examDescView.activity.zoomImageFromThumb(examDescView.imageView, examDescView.imagePath);
                break;
            }
            case 17: {
                EditPropertiesActivity editPropertiesActivity = (EditPropertiesActivity) this.target;
                Intent intent = editPropertiesActivity.getIntent();
                // The activity's own launching intent is returned as the result, carrying the view
                // model's properties under ARG_PROPERTIES.
                editPropertiesActivity.setResult(Activity.RESULT_OK, intent);
                intent.putExtra("ARG_PROPERTIES", ((EditPropertiesViewModel)editPropertiesActivity.getViewModel()).properties);
                editPropertiesActivity.finish();
                break;
            }
            case 16: {
                ((EditExamQuestionActivity) this.target).finishWithResult();
                break;
            }
            case 15: {
                ((EditExamDraftsActivity) this.target).finish();
                break;
            }
            case 14: {
                ((CustomTestHomeActivity) this.target).finish();
                break;
            }
            case 13: {
                ((PublishedBundlesActivity) this.target).finish();
                break;
            }
            case 12: {
                ((FavoritedBundleActivity) this.target).finish();
                break;
            }
            case 11: {
                ((DownloadedBundleActivity) this.target).finish();
                break;
            }
            case 10: {
                // The practice show-answer button: the answer is marked as seen between the two
                // reveal callbacks, as the toolbar's reveal button does; then the page builds the
                // views it held back behind the button.
                SingleButtonView buttonView = (SingleButtonView) this.target;
                buttonView.host.onAnswerRevealStart();
                buttonView.getItem().answer().seenAnswer();
                buttonView.host.onAnswerRevealed();
                buttonView.host.refreshViews();
                break;
            }
            case 9: {
                // The target must be a QuestionDetailView.
                QuestionDetailView itemView = (QuestionDetailView) this.target;
                MTOBaseASItem item = itemView.getItem();
                // A missing item or answer leaves the click without effect, before any flag is
                // touched.
                if (item == null || item.answer() == null) break;
                // In view mode the correct answer toggles, otherwise it is only shown
                if (itemView.answerSheet.answer().isView()) {
                    if (itemView.getItem().answer().isCorrectAnswerShow()) {
                        itemView.getItem().answer().setIsCorrectAnswerShow(false);
                    } else {
                        itemView.getItem().answer().setIsCorrectAnswerShow(true);
                    }
                } else {
                    itemView.getItem().answer().setIsCorrectAnswerShow(true);
                }
                // The host is dismissed after the flag change in both branches, and the page's views
                // are drawn again so that the answer and the label follow the flag.
                itemView.host.dismissHost();
                itemView.host.refreshView();
                break;
            }
            case 8: {
                OrderingView orderingView = (OrderingView) this.target;
                // The view hands itself to its helper, which decides what accepting the order
                // does.
                orderingView.helper.accept(orderingView);
                break;
            }
            case 7: {
                AnswerSheetItemView itemView = (AnswerSheetItemView) this.target;
                // The item's key picks the public question; when none exists for it, the click is
                // ignored.
                MTOPublicQuestion publicQuestion = itemView.answerSheet.publicQuestionASInterface().getPublicQuestion(itemView.getItem().key());
                if (publicQuestion == null) break;
                BaseActivity activity = itemView.host.getActivity2();
                String serverId = publicQuestion.serverId();
                MTOString localExamId = new MTOString();
                // localFindServerId writes the local exam id into the MTOString. Only a result of
                // 1 opens the local detail; any other result opens the server page with the server
                // id.
                if (ViewUtilsBase.getExamManager().localFindServerId(serverId, localExamId) == 1) {
                    activity.gotoLocalExamDetail(localExamId.value);
                    break;
                }
                Intent intent = new Intent();
                intent.setClass(itemView.getContext(), ServerExamDetailActivity.class);
                intent.putExtra("ARG_SERVER_ID", serverId);
                itemView.getContext().startActivity(intent);
                break;
            }
            case 6: {
                AnswerSheetItemView itemView = (AnswerSheetItemView) this.target;
                BaseActivity activity = itemView.host.getActivity2();
                MTOAnswerSheetManager answerSheetManager = itemView.answerSheet;
                // Both the question number for the item's key and the exam it names must exist
                // before the local exam detail opens; otherwise nothing happens.
                MTOExamQuestionNo qno = answerSheetManager.multiExamASInterface().getQuestionNoFromKey(itemView.getItem().key());
                if (qno == null) break;
                if (answerSheetManager.multiExamASInterface().getExam(qno.examId()) == null) break;
                activity.gotoLocalExamDetail(qno.examId());
                break;
            }
            case 5: {
                AnswerSheetItemView answerSheetItemView = (AnswerSheetItemView) this.target;
                MTOAnswerSheetManager answerSheetManager = answerSheetItemView.answerSheet;
                // The first click starts the answer and tells the host it is ready; once the
                // answer has started, the same button reports the answer as revealed instead.
                if (!answerSheetManager.isAnswerStarted()) {
                    answerSheetManager.startAnswer();
                    answerSheetItemView.host.onHostReady();
                } else {
                    answerSheetItemView.host.onAnswerRevealed();
                }
                break;
            }
            case 4: {
                HomeworkStatisticsView homeworkStatisticsView = (HomeworkStatisticsView) this.target;
                MTOGroupHomework homework = homeworkStatisticsView.answerSheet.groupMemberHomeworkASInterface().homework();
                // With no homework on the sheet there is nothing to show; otherwise the homework
                // handle and question number go to the per-member score screen.
                if (homework == null) break;
                int questionNo = homeworkStatisticsView.getQuestion().no();
                Intent intent = new Intent();
                intent.setClass(homeworkStatisticsView.getContext(), HWQuestionMemberScoreActivity.class);
                intent.putExtra("ARG_HOMEWORK_HANDLE", homework.getInstanceHandle());
                intent.putExtra("ARG_QUESTION_NO", questionNo);
                homeworkStatisticsView.getContext().startActivity(intent);
                break;
            }
            case 3: {
                // The clicked view, not the target, carries the selection: its state flips, and
                // its background switches between the two resources to match.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    view.setBackgroundResource(2131623970);
                } else {
                    view.setBackgroundResource(2131623971);
                }
                HomeworkMarkView homeworkMarkView = (HomeworkMarkView) this.target;
                // dirty records that the marks changed, and the mark follows the new selected
                // state, so a second click unmarks the question.
                homeworkMarkView.dirty = true;
                homeworkMarkView.homeworkMark.setMarked(view.isSelected());
                break;
            }
            case 2: {
                QuestionTitleView qtv = (QuestionTitleView) this.target;
                BaseActivity activity = qtv.host.getActivity2();
                String serverId = qtv.serverId;
                // A non-empty server id takes priority and is resolved as in the public-question
                // case: the local exam with that id if one exists, else the server detail page.
                if (serverId != null && serverId.length() != 0) {
                    MTOString localId = new MTOString();
                    if (ViewUtilsBase.getExamManager().localFindServerId(serverId, localId) == 1) {
                        activity.gotoLocalExamDetail(localId.value);
                        break;
                    }
                    Intent intent = new Intent();
                    intent.setClass(qtv.getContext(), ServerExamDetailActivity.class);
                    intent.putExtra("ARG_SERVER_ID", serverId);
                    qtv.getContext().startActivity(intent);
                    break;
                }
                // Without a server id the label is taken as a local exam id. An empty or null
                // label does nothing, an unknown one shows an alert, and a known one opens its
                // detail.
                if (qtv.label == null || qtv.label.length() <= 0) break;
                if (ViewUtilsBase.getExamManager().localGetExam(qtv.label) == null) {
                    activity.alertMessage(qtv.context.getString(2131821468));
                    break;
                }
                activity.gotoLocalExamDetail(qtv.label);
                break;
            }
            case 1: {
                QuestionDetailView questionDetailView = (QuestionDetailView) this.target;
                MTOAnswerSheetManager answerSheetManager = questionDetailView.answerSheet;
                MTOPublicQuestionASInterface pasi = answerSheetManager.publicQuestionASInterface();
                QuestionHost questionHost = questionDetailView.host;
                // A public-question sheet opens the add screen in mode 2 with the item's index;
                // all other sheets use mode 0 with an exam id and a question number.
                if (pasi != null) {
                    Intent intent = new Intent();
                    intent.setClass(questionDetailView.getContext(), UDBAddQuestionActivity.class);
                    intent.putExtra("ARG_UDB_ADD_MODE", 2);
                    intent.putExtra("ARG_PQINDEX", questionDetailView.getItem().index());
                    questionHost.startIntent(intent);
                    break;
                }
                // Starts from the sheet's own exam id and the question's number, which stand
                // unless a branch below replaces them.
                String examId = answerSheetManager.answer().examId();
                int questionNo = questionDetailView.getQuestion().no();
                // Resolve the exam and number the question originally came from
                if (answerSheetManager.singleExamASInterface() != null && answerSheetManager.singleExamASInterface().exam().isCustomTest()) {
                    MTOString pExamId = new MTOString();
                    MTOInteger originQuestionNo = new MTOInteger();
                    // Only a lookup result of 1 replaces both values, e.g. question 3 of the
                    // custom test becoming question 12 of the exam it was drawn from. Any other
                    // result keeps the custom test's own pair.
                    if (ViewUtilsBase.getExamManager().localGetCustomTestOriginQuestionNo(examId, questionNo, pExamId, originQuestionNo) == 1) {
                        examId = pExamId.value;
                        questionNo = originQuestionNo.value;
                    }
                } else if (answerSheetManager.multiExamASInterface() != null) {
                    // On a multi-exam sheet the item's key gives the exam and number; with no
                    // match the method returns without opening anything.
                    MTOExamQuestionNo qno = answerSheetManager.multiExamASInterface().getQuestionNoFromKey(questionDetailView.getItem().key());
                    if (qno == null) {
                        return;
                    }
                    examId = qno.examId();
                    questionNo = qno.questionNo();
                }
                Intent intent = new Intent();
                intent.setClass(questionDetailView.getContext(), UDBAddQuestionActivity.class);
                intent.putExtra("ARG_UDB_ADD_MODE", 0);
                intent.putExtra("ARG_EXAM_ID", examId);
                intent.putExtra("ARG_QUESTION_NO", questionNo);
                questionHost.startIntent(intent);
                break;
            }
            case 0: {
                ((MTOAQSettingsActivity) this.target).finish();
                break;
            }
            default: {
                ((UserICUseProcessActivity) this.target).finish();
            }
        }
    }
}
