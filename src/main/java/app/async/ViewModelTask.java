/*
 * Runs one screen operation off the view and then applies its outcome to the screen's view model
 * and view, with taskId choosing the operation and viewModel holding its inputs. doInBackground
 * casts viewModel to the type its case expects and calls the exam manager, the account, or a
 * download or upload task. It leaves a status code in result, where 0 means success, and a failure
 * value in error. onProgressUpdate forwards the (progress, total) pairs that the long-running
 * cases publish. onPostExecute reads result and error to stop indicators, reset busy flags, show
 * an alert or close the activity.
 */
package app.async;

import app.view.BaseView;
import app.feedback.IndicatorView;
import app.udb.CategoryView;
import answersheet.AnswerTaskCallback;
import answersheet.DismissClickListener;

import app.data.property.GroupHomework;
import dialog.AppDialog;
import app.dialog.wrapper.DialogBuilderHolder;
import app.dispatch.LayoutUtil;
import app.feedback.ActionClickListener;
import app.feedback.DialogActionListener;
import app.mvvm.AbstractViewModel;
import account.ShareExamFragment;
import app.task.AsyncTaskBase;
import app.udb.view.UDBAddQuestionView;
import app.udb.UDBEditQuestionNoteView;
import app.view.UDBHomeView;
import app.view.SettingsView;
import app.util3.ViewUtilsBase;
import app.view.ChangeEmailView;
import app.view.CreateGroupNoticeView;
import app.view.DeactivateAccountView;
import app.view.DownloadedExamView;
import app.view.HomeworkDetailView;
import app.view.JoiningGroupInformationView;
import app.view.LocalExamDetailView;
import app.view.LoginView;
import app.view.MyJoinedGroupView;
import app.view.MyProfileView;
import app.view.PQEditQuestionNoteView;
import app.view.PublishExamView;
import app.view.PublishedExamView;
import app.view.SendExamView;
import app.view.TrashExamView;
import app.view.UpdateExamView;
import app.view.UploadExamView;
import app.view.UserFollowersView;
import app.view.UserFollowsView;

import adapter.DownloadedExamAdapter;
import adapter.ExamListAdapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.ListenerNotifyTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ChangeEmailActivity;
import com.quasavo.mtestm.activity.CreateGroupNoticeActivity;
import com.quasavo.mtestm.activity.DeactivateAccountActivity;
import com.quasavo.mtestm.activity.DownloadedExamActivity;
import com.quasavo.mtestm.activity.HomeworkDetailActivity;
import com.quasavo.mtestm.activity.JoiningGroupInformationActivity;
import com.quasavo.mtestm.activity.LoginActivity;
import com.quasavo.mtestm.activity.LoginDialogClickListener;
import com.quasavo.mtestm.activity.MyProfileActivity;
import com.quasavo.mtestm.activity.PQEditQuestionNoteActivity;
import com.quasavo.mtestm.activity.PublishExamActivity;
import com.quasavo.mtestm.activity.PublishedExamActivity;
import com.quasavo.mtestm.activity.SendExamActivity;
import com.quasavo.mtestm.activity.TrashExamActivity;
import com.quasavo.mtestm.activity.UpdateExamActivity;
import com.quasavo.mtestm.activity.UploadExamActivity;
import com.quasavo.mtestm.activity.UserFollowersActivity;
import com.quasavo.mtestm.activity.UserFollowsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsVM;
import com.quasavo.mtestm.activity.udb.UDBAddQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBEditQuestionNoteActivity;
import com.quasavo.mtestm.activity.udb.UDBSettingsActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTODownloadExamTask;
import com.quasavo.mtestm.common.MTODownloadUDBTask;
import com.quasavo.mtestm.common.MTODownloadedExam;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUploadExamTask;
import com.quasavo.mtestm.common.MTOUploadedExam;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.ChangeEmailViewModel;
import com.quasavo.mtestm.viewmodel.CreateGroupNoticeViewModel;
import com.quasavo.mtestm.viewmodel.DeactivateAccountViewModel;
import com.quasavo.mtestm.viewmodel.DownloadedExamViewModel;
import com.quasavo.mtestm.viewmodel.HomeworkDetailViewModel;
import com.quasavo.mtestm.viewmodel.JoiningGroupInformationViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.LoginViewModel;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupViewModel;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;
import com.quasavo.mtestm.viewmodel.PQEditQuestionNoteViewModel;
import com.quasavo.mtestm.viewmodel.PublishExamViewModel;
import com.quasavo.mtestm.viewmodel.PublishedExamViewModel;
import com.quasavo.mtestm.viewmodel.SendExamViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestm.viewmodel.TrashExamViewModel;
import com.quasavo.mtestm.viewmodel.UpdateExamViewModel;
import com.quasavo.mtestm.viewmodel.UploadExamViewModel;
import com.quasavo.mtestm.viewmodel.UserFollowersViewModel;
import com.quasavo.mtestm.viewmodel.UserFollowsViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBAddQuestionViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseCategoryViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditQuestionNoteViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBSettingsViewModel;

import java.util.Locale;

import text.StringUtil;

/**
 * Ids 0 to 28 each have their own case in doInBackground and onPostExecute, and any other id
 * reaches the default branches, which treat viewModel as a UserFollowsViewModel. Every branch
 * casts viewModel without checking it, so a task must be built with the view-model type its id
 * expects, or the cast throws ClassCastException.
 */
public final class ViewModelTask extends AsyncTaskBase {
    /**
     * Inputs are read from this view model and outcomes are written back to it. Its view field may
     * be null when no screen is attached, which is why every view access in the progress and
     * completion steps is guarded.
     */
    public final AbstractViewModel viewModel;
    public final int taskId;
    /**
     * Status code of the operation, with 0 meaning success. For ids 11, 18, 22, 24, 25, 28 and the
     * default branch it holds the list position of the item acted on. The constructor sets it and
     * those cases never overwrite it, so onPostExecute can remove or refresh that same position.
     */
    public int result;
    /**
     * Holds either an MTOError or a String, depending on the case. onPostExecute casts it back to
     * the kind its own case stores, so the two halves of a case must agree on the type.
     */
    public Object error;

    /**
     * Starts with result at -1 and no error. A case that returns early after setting only error,
     * such as a failed input check, is therefore still treated as a failure by the result test in
     * onPostExecute.
     */
    public ViewModelTask(AbstractViewModel viewModel, int i) {
        this.taskId = i;
        this.viewModel = viewModel;
        this.result = -1;
        this.error = null;
    }

    /**
     * Same as the two-argument form, except that error starts as an empty string rather than null.
     * The byte argument only selects this overload.
     */
    public ViewModelTask(AbstractViewModel viewModel, int i, byte b10) {
        this.taskId = i;
        this.viewModel = viewModel;
        this.result = -1;
        this.error = "";
    }

    /**
     * result is not assigned here and keeps the int default of 0, while error starts null. The
     * char argument only selects this overload.
     */
    public ViewModelTask(AbstractViewModel viewModel, int i, char c10) {
        this.taskId = i;
        this.viewModel = viewModel;
        this.error = null;
    }

    /**
     * The first int is the starting result and the second is taskId. List actions pass the item
     * position first: (vm, 3, 22) deletes the exam at position 3 of PublishedExamViewModel.exams,
     * and on success onPostExecute removes adapter row 3.
     */
    public ViewModelTask(AbstractViewModel viewModel, int i, int i10) {
        this.taskId = i10;
        this.viewModel = viewModel;
        this.result = i;
        this.error = null;
    }

    /**
     * result starts at 0 explicitly and error at null. The short argument only selects this
     * overload.
     */
    public ViewModelTask(AbstractViewModel viewModel, int i, short s4) {
        this.taskId = i;
        this.viewModel = viewModel;
        this.error = null;
        this.result = 0;
    }

    /**
     * taskId comes first in this overload, unlike the others. result and error keep their field
     * defaults of 0 and null.
     */
    public ViewModelTask(int i, AbstractViewModel viewModel, boolean z10) {
        this.taskId = i;
        this.viewModel = viewModel;
    }

    /**
     * Performs the blocking work for taskId and records the outcome in result, error and the view
     * model's own fields. Each case returns as soon as its outcome is stored. The polling cases
     * sleep 200 ms between progress reports, so a call lasts until the download or upload ends.
     */
    @Override
    public final void doInBackground(Object[] objArr) {
        // Both flags are declared outside the switch: hasContent is used by case 20 and changed by
        // case 27.
        boolean hasContent = false;
        boolean changed = false;
        switch (this.taskId) {
            case 0: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                UDBAddQuestionViewModel uDBAddQuestionViewModel = (UDBAddQuestionViewModel) this.viewModel;
                // addMode 0 creates a new question from the exam id, question number, category and
                // difficulty. Mode 1 first copies the chosen category and difficulty onto
                // editQuestion and then saves it. Any other mode goes to pqManagerSetQuestionIsUDB
                // for the entry at pqIndex. All three write their status to result.
                if (uDBAddQuestionViewModel.addMode == 0) {
                    this.result = examManager.udbCreateQuestion(uDBAddQuestionViewModel.examId, uDBAddQuestionViewModel.questionNo, uDBAddQuestionViewModel.categoryId, uDBAddQuestionViewModel.difficultyLevel);
                } else if (uDBAddQuestionViewModel.addMode == 1) {
                    uDBAddQuestionViewModel.editQuestion.setCategoryId(uDBAddQuestionViewModel.categoryId);
                    uDBAddQuestionViewModel.editQuestion.setDifficultyLevel(uDBAddQuestionViewModel.difficultyLevel);
                    this.result = examManager.udbSaveEditQuestion(uDBAddQuestionViewModel.editQuestion);
                } else {
                    this.result = examManager.pqManagerSetQuestionIsUDB(uDBAddQuestionViewModel.pqIndex, uDBAddQuestionViewModel.categoryId, uDBAddQuestionViewModel.difficultyLevel);
                }
                // error stores the manager's MTOError object itself, which onPostExecute passes
                // straight to alertMessage.
                if (this.result != 0) {
                    this.error = examManager.getError();
                    return;
                }
                return;
            }
            case 1: {
                // Builds a fresh download task from the local database and account handles.
                // downloadUDBCategory returns its status directly, without any progress polling.
                MTODownloadUDBTask mTODownloadUDBTask = new MTODownloadUDBTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle());
                this.result = mTODownloadUDBTask.downloadUDBCategory();
                // The message is copied only when the task has an error object. A failure without
                // one leaves error null, and onPostExecute then skips the alert because it checks
                // for null first.
                if (this.result != 0 && mTODownloadUDBTask.getError() != null) {
                    this.error = mTODownloadUDBTask.getError().getLocalizedMessage();
                    return;
                }
                return;
            }
            case 2: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                MTOString mTOString = new MTOString();
                UDBEditQuestionNoteViewModel uDBEditQuestionNoteViewModel = (UDBEditQuestionNoteViewModel) this.viewModel;
                // The highlight is serialized to JSON into the MTOString holder first, because
                // udbSetQuestionNoted takes that JSON text next to the plain note text.
                uDBEditQuestionNoteViewModel.highlight.exportToJson(mTOString);
                this.result = examManager.udbSetQuestionNoted(uDBEditQuestionNoteViewModel.questionId, uDBEditQuestionNoteViewModel.questionNo, uDBEditQuestionNoteViewModel.noteText, mTOString.value);
                if (this.result != 0) {
                    // The failure is turned into its localized String here, which matches the
                    // String cast in onPostExecute.
                    this.error = examManager.getError().getLocalizedMessage();
                    return;
                }
                return;
            }
            case 3: {
                // A new download task is created for each run. It starts the whole user-database
                // download, whose start status is later replaced by the status from
                // waitTillFinish.
                MTODownloadUDBTask mTODownloadUDBTask = new MTODownloadUDBTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle());
                this.result = mTODownloadUDBTask.downloadUDB();
                // Polls every 200 ms, publishing {progress, total} for onProgressUpdate, until
                // running() turns false. The do form sends at least one report even if the
                // download has already stopped.
                do {
                    publishProgress(new Integer[]{Integer.valueOf(mTODownloadUDBTask.progress()), Integer.valueOf(mTODownloadUDBTask.total())});
                    try {
                        Thread.sleep(200);
                    } catch (Exception unused) {
                    }
                    ((UDBHomeViewModel) this.viewModel).getClass();
                } while (mTODownloadUDBTask.running());
                // Only this final status decides success. On failure the task's error object is
                // stored, and onPostExecute reads it as an MTOError.
                this.result = mTODownloadUDBTask.waitTillFinish();
                if (this.result != 0) {
                    this.error = mTODownloadUDBTask.getError();
                    return;
                }
                return;
            }
            case 4: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                UDBSettingsViewModel uDBSettingsViewModel = (UDBSettingsViewModel) this.viewModel;
                // On success busy is cleared here in the background step. A failure leaves busy as
                // it was and stores the manager's error.
                this.result = examManager.udbSetSettings(uDBSettingsViewModel.settings);
                if (this.result == 0) {
                    uDBSettingsViewModel.busy = false;
                    return;
                } else {
                    this.error = examManager.getError();
                    return;
                }
            }
            case 5: {
                MTOAIQuestionExplVM mTOAIQuestionExplVM = (MTOAIQuestionExplVM) this.viewModel;
                // isUdb chooses between a single call for the user database and a call keyed by
                // the local examId together with its examServerId.
                if (mTOAIQuestionExplVM.isUdb) {
                    this.result = ViewUtilsBase.getExamManager().udbDownloadQuestionAIExpls();
                } else {
                    this.result = ViewUtilsBase.getExamManager().downloadQuestionAIExpls(mTOAIQuestionExplVM.examId, mTOAIQuestionExplVM.examServerId);
                }
                if (this.result != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                return;
            }
            case 6: {
                // The stored push token is attached to the session only when it is non-empty, so a
                // missing preference sends the session without a token.
                String pushDeviceToken = MTOPrefs.getPushDeviceToken();
                if (!TextUtils.isEmpty(pushDeviceToken)) {
                    ((AddFeedbackSessionVM) this.viewModel).session.setDeviceToken(pushDeviceToken);
                }
                // A valid account creates a normal feedback session. Otherwise the same feedback
                // and session go through the guest call, and both paths report the same status and
                // error.
                if (ViewUtilsBase.getAccount().isValid()) {
                    this.result = ViewUtilsBase.getExamManager().createFeedbackSession(((AddFeedbackSessionVM) this.viewModel).feedback, ((AddFeedbackSessionVM) this.viewModel).session);
                } else {
                    this.result = ViewUtilsBase.getExamManager().createGuestFeedbackSession(((AddFeedbackSessionVM) this.viewModel).feedback, ((AddFeedbackSessionVM) this.viewModel).session);
                }
                if (this.result != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                return;
            }
            case 7: {
                // Closes the feedback identified by feedbackId. Any non-zero status stores the
                // manager's MTOError for the alert.
                this.result = ViewUtilsBase.getExamManager().closeFeedback(((UserFeedbackSessionsVM) this.viewModel).feedbackId);
                if (this.result != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                return;
            }
            case 8: {
                // The email must be filled in only when the account already has a password; an
                // account whose password is empty skips straight to the code check. Both input
                // failures store a String message and leave result at its constructor value.
                if (!ViewUtilsBase.getAccount().pwdIsEmpty() && StringUtil.isEmpty(((ChangeEmailViewModel) this.viewModel).email)) {
                    this.error = BaseApplication.sContext.getString(2131821313);
                    return;
                } else if (StringUtil.isEmpty(((ChangeEmailViewModel) this.viewModel).verificationCode)) {
                    this.error = BaseApplication.sContext.getString(2131821216);
                    return;
                } else {
                    // Links the email address using the verification code. A non-zero status
                    // becomes the account error's localized message, a String, as onPostExecute
                    // expects.
                    MTOAccount account = ViewUtilsBase.getAccount();
                    this.result = account.userLinkEmailAddressByPassword(((ChangeEmailViewModel) this.viewModel).email, ((ChangeEmailViewModel) this.viewModel).verificationCode);
                    if (this.result != 0) {
                        this.error = account.getError().getLocalizedMessage();
                        return;
                    }
                    return;
                }
            }
            case 9: {
                // The title must be 4 to 40 characters inclusive and the content 1 to 400. A
                // 3-character title or a 401-character body fails. The bounds are formatted into
                // the message with Locale.US, so the digits do not follow the device locale.
                if (StringUtil.isEmpty(((CreateGroupNoticeViewModel) this.viewModel).noticeTitle) || ((CreateGroupNoticeViewModel) this.viewModel).noticeTitle.length() < 4 || ((CreateGroupNoticeViewModel) this.viewModel).noticeTitle.length() > 40) {
                    this.error = String.format(Locale.US, BaseApplication.sContext.getString(2131821330), 4, 40);
                    return;
                } else if (StringUtil.isEmpty(((CreateGroupNoticeViewModel) this.viewModel).noticeContent) || ((CreateGroupNoticeViewModel) this.viewModel).noticeContent.length() > 400) {
                    this.error = String.format(Locale.US, BaseApplication.sContext.getString(2131821186), 400);
                    return;
                } else {
                    new MTOString();
                    // On failure, error is set to the text returned by
                    // MiscHelpers.lastErrorMessage, which onPostExecute shows as a String.
                    this.result = ViewUtilsBase.getExamManager().createMTGroupNotice(((CreateGroupNoticeViewModel) this.viewModel).groupId, ((CreateGroupNoticeViewModel) this.viewModel).noticeTitle, ((CreateGroupNoticeViewModel) this.viewModel).noticeContent, ((CreateGroupNoticeViewModel) this.viewModel).isPublished);
                    if (this.result != 0) {
                        this.error = com.google.android.material.datepicker.MiscHelpers.lastErrorMessage();
                        return;
                    }
                    return;
                }
            }
            case 10: {
                // Deactivation is requested with an empty argument. Only on success is the local
                // session also logged out.
                MTOAccount account = ViewUtilsBase.getAccount();
                this.result = account.userDeactivate("");
                if (this.result == 0) {
                    account.localLogout();
                    if (!ViewUtilsBase.isMtestmCn()) {
                        ViewUtilsBase.isMtestmEeCn();
                        return;
                    }
                    return;
                }
                // Reached only when deactivation returns non-zero, and it keeps the account's
                // MTOError.
                this.error = account.getError();
                return;
            }
            case 11: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // result is the row position. The item at that index of items supplies the server
                // id to delete. result is never overwritten, so on success onPostExecute removes
                // the adapter row at the same position.
                if (examManager.deleteUserDownloadedExam(((MTODownloadedExam) ((DownloadedExamViewModel) this.viewModel).items.get(this.result)).serverId()) != 0) {
                    this.error = examManager.getError();
                    return;
                }
                return;
            }
            case 12: {
                // Polling happens only if downloadHomework returns 0. A non-zero start skips the
                // loop and goes straight to the error handling with that start status.
                MTODownloadExamTask mTODownloadExamTask = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle());
                this.result = mTODownloadExamTask.downloadHomework(((HomeworkDetailViewModel) this.viewModel).homework.examServerId(), ((HomeworkDetailViewModel) this.viewModel).homework.Id(), ((HomeworkDetailViewModel) this.viewModel).homework.groupId());
                if (this.result == 0) {
                    // Each pass reports progress and sleeps 200 ms. If the view model's loading
                    // flag is set, the task is stopped and then awaited. If the task is still
                    // running, the loop repeats. Otherwise it is awaited. On every exit,
                    // waitTillFinish supplies the final status.
                    while (true) {
                        publishProgress(new Integer[]{Integer.valueOf(mTODownloadExamTask.progress()), Integer.valueOf(mTODownloadExamTask.total())});
                        try {
                            Thread.sleep(200);
                        } catch (Exception unused) {
                        }
                        if (((HomeworkDetailViewModel) this.viewModel).loading) {
                            mTODownloadExamTask.stop();
                        } else if (mTODownloadExamTask.running()) {
                            continue;
                        }
                        this.result = mTODownloadExamTask.waitTillFinish();
                        break;
                    }
                }
                // When the task has no error object, error stays null, and onPostExecute then
                // skips the alert.
                if (this.result != 0) {
                    if (mTODownloadExamTask.getError() != null) {
                        this.error = mTODownloadExamTask.getError().getLocalizedMessage();
                        return;
                    }
                    return;
                }
                ((HomeworkDetailViewModel) this.viewModel).exam = ViewUtilsBase.getExamManager().localGetExam(mTODownloadExamTask.examId());
                return;
            }
            case 13: {
                // Deletes this member homework by its id. On success onPostExecute closes the
                // screen and notifies listeners with the homework.
                this.result = ViewUtilsBase.getExamManager().deleteMTGroupMemberHomework(((HomeworkDetailViewModel) this.viewModel).homework.Id());
                if (this.result != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                return;
            }
            case 14: {
                // memberCount is read again in onPostExecute to choose the follow-up. With 0 a
                // name dialog opens, and with 1 a message is shown. Here both paths call
                // joinMTGroup with the group name and intro.
                if (((JoiningGroupInformationViewModel) this.viewModel).memberCount == 0) {
                    MTOExamManager examManager = ViewUtilsBase.getExamManager();
                    this.result = examManager.joinMTGroup(((JoiningGroupInformationViewModel) this.viewModel).groupName, ((JoiningGroupInformationViewModel) this.viewModel).groupIntro);
                    if (this.result != 0) {
                        this.error = examManager.getError();
                        return;
                    }
                    return;
                }
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                this.result = examManager.joinMTGroup(((JoiningGroupInformationViewModel) this.viewModel).groupName, ((JoiningGroupInformationViewModel) this.viewModel).groupIntro);
                if (this.result != 0) {
                    this.error = examManager.getError();
                    return;
                }
                return;
            }
            case 15: {
                // An exam already favorited is removed and any other is added, both by its
                // serverId. The isMyFavorited flag itself flips only in onPostExecute after
                // success.
                if (((LocalExamDetailViewModel) this.viewModel).isMyFavorited) {
                    this.result = ViewUtilsBase.getExamManager().deleteFavoritedExam(((LocalExamDetailViewModel) this.viewModel).exam.serverId());
                } else {
                    this.result = ViewUtilsBase.getExamManager().addFavoritedExam(((LocalExamDetailViewModel) this.viewModel).exam.serverId());
                }
                if (this.result != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                return;
            }
            case 16: {
                // Both user name and password must be non-empty. Otherwise only a String message
                // is stored, and result keeps its constructor value.
                if (!StringUtil.isEmpty(((LoginViewModel) this.viewModel).userName) && !StringUtil.isEmpty(((LoginViewModel) this.viewModel).password)) {
                    // When ViewUtilsBase.isMtestmCn() is true, the account host is changed before
                    // any login call is made.
                    if (ViewUtilsBase.isMtestmCn()) {
                        ViewUtilsBase.getAccount().changeHostUrl("https://server.example:8001");
                    }
                    MTOAccount account = ViewUtilsBase.getAccount();
                    account.setUserName(((LoginViewModel) this.viewModel).userName);
                    if (ViewUtilsBase.isMtestmEeCn()) {
                        // Company login counts as success only for a non-null, non-empty company
                        // array. Two companies give result 0, while null or an empty array gives
                        // -1.
                        MTOUserCompany[] companyUserLogin = account.companyUserLogin(((LoginViewModel) this.viewModel).password);
                        this.result = (companyUserLogin == null || companyUserLogin.length == 0) ? -1 : 0;
                    } else {
                        // The standard login reports its status through the MTOInteger holder
                        // rather than through a return value.
                        MTOInteger mTOInteger = new MTOInteger();
                        account.login(((LoginViewModel) this.viewModel).password, mTOInteger);
                        this.result = mTOInteger.value;
                    }
                    if (this.result != 0) {
                        this.error = account.getError().getLocalizedMessage();
                        return;
                    }
                    return;
                }
                this.error = BaseApplication.sContext.getString(2131821340);
                return;
            }
            case 17: {
                // The server-side device token is refreshed only when a token is stored.
                // dailyRequest is then called with seven holder objects.
                String pushDeviceToken = MTOPrefs.getPushDeviceToken();
                if (!TextUtils.isEmpty(pushDeviceToken)) {
                    ViewUtilsBase.getAccount().updateNotificationDeviceToken(pushDeviceToken);
                }
                MTOInteger firstInteger = new MTOInteger();
                MTOInteger secondInteger = new MTOInteger();
                MTOString firstString = new MTOString();
                MTOString secondString = new MTOString();
                MTOInteger thirdInteger = new MTOInteger();
                MTOInteger fourthInteger = new MTOInteger();
                MTOInteger fifthInteger = new MTOInteger();
                this.result = ViewUtilsBase.getExamManager().dailyRequest(firstInteger, secondInteger, firstString, secondString, thirdInteger, fourthInteger, fifthInteger);
                // The account is synced only after a successful daily request.
                if (this.result == 0) {
                    ViewUtilsBase.getAccount().sync();
                }
                if (this.result != 0) {
                    // error keeps the manager's MTOError, which may be null. onPostExecute checks
                    // for null before alerting.
                    MTOError error = ViewUtilsBase.getExamManager().getError();
                    this.error = error;
                    if (error != null) {
                        error.getLocalizedMessage();
                        return;
                    }
                    return;
                }
                return;
            }
            case 18: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // result is the position in homeworks. Marking the homework read must succeed
                // before the badge changes, so a failure leaves the stored count untouched.
                if (examManager.readMTGroupHomework(((MTOGroupHomework) ((MyJoinedGroupViewModel) this.viewModel).homeworks.get(this.result)).Id()) != 0) {
                    this.error = examManager.getError();
                    return;
                }
                // Decrements the stored badge total and clamps it at zero: 3 becomes 2, and 0
                // would become -1 but is held at 0. The clamped value is both saved and pushed to
                // AppRegistry.
                int totalBadges = MTOPrefs.getTotalBadges() - 1;
                if (totalBadges < 0) {
                    totalBadges = 0;
                }
                MTOPrefs.setTotalBadges(totalBadges);
                AppRegistry.getInstance().updateBadgeCount(totalBadges);
                return;
            }
            case 19: {
                // Calls userUnlinkWeiXin on the account. A non-zero status keeps the account
                // error's localized String.
                this.result = ViewUtilsBase.getAccount().userUnlinkWeiXin();
                if (this.result != 0) {
                    this.error = ViewUtilsBase.getAccount().getError().getLocalizedMessage();
                    return;
                }
                return;
            }
            case 20: {
                // hasContent becomes true when the trimmed note or the highlight JSON is
                // non-empty. A note of three spaces with empty highlight JSON gives false. The
                // flag is passed together with the untrimmed note and the JSON.
                MTOString mTOString = new MTOString();
                ((PQEditQuestionNoteViewModel) this.viewModel).highlight.exportToJson(mTOString);
                if (((PQEditQuestionNoteViewModel) this.viewModel).note.trim().length() != 0 || mTOString.value.length() != 0) {
                    hasContent = true;
                }
                this.result = ViewUtilsBase.getExamManager().pqManagerSetQuestionNote(((PQEditQuestionNoteViewModel) this.viewModel).questionIndex, hasContent, ((PQEditQuestionNoteViewModel) this.viewModel).note, mTOString.value);
                if (this.result != 0) {
                    this.error = com.google.android.material.datepicker.MiscHelpers.lastErrorMessage();
                    return;
                }
                return;
            }
            case 21: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // The local exam id is resolved to get its serverId, and the share is created for
                // the selected group ids with the keyword. If the lookup returns null, no call is
                // made and result keeps its constructor value.
                MTOExam localGetExam = examManager.localGetExam(((PublishExamViewModel) this.viewModel).examId);
                if (localGetExam != null) {
                    this.result = examManager.createMTGroupShare(((PublishExamViewModel) this.viewModel).groupIds, localGetExam.serverId(), ((PublishExamViewModel) this.viewModel).keyword);
                }
                if (this.result != 0) {
                    this.error = examManager.getError();
                    return;
                }
                return;
            }
            case 22: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // result is the position in exams. The exam's mtestmId is what deleteExam
                // receives.
                if (examManager.deleteExam(((MTOUploadedExam) ((PublishedExamViewModel) this.viewModel).exams.get(this.result)).mtestmId()) != 0) {
                    this.error = examManager.getError();
                    return;
                }
                return;
            }
            case 23: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // Sends the server exam by id with the entered title and tags. A failure stores
                // the manager's MTOError.
                this.result = examManager.sendExam(((SendExamViewModel) this.viewModel).serverExam.id, ((SendExamViewModel) this.viewModel).title, ((SendExamViewModel) this.viewModel).tags);
                if (this.result != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                return;
            }
            case 24: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // Works like case 18 but on recentHomeworks. On success the in-memory item is also
                // marked read before the badge is decremented, so the list shows it as read
                // without a reload.
                if (examManager.readMTGroupHomework(((MTOGroupHomework) ((ShareExamFragmentViewModel) this.viewModel).recentHomeworks.get(this.result)).Id()) != 0) {
                    this.error = examManager.getError();
                    return;
                }
                ((MTOGroupHomework) ((ShareExamFragmentViewModel) this.viewModel).recentHomeworks.get(this.result)).setIsRead(true);
                int totalBadges = MTOPrefs.getTotalBadges() - 1;
                if (totalBadges < 0) {
                    totalBadges = 0;
                }
                MTOPrefs.setTotalBadges(totalBadges);
                AppRegistry.getInstance().updateBadgeCount(totalBadges);
                return;
            }
            case 25: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // result is the position in the trash list. recoverExam takes that exam's
                // mtestmId, and on success onPostExecute removes the same row.
                if (examManager.recoverExam(((MTOUploadedExam) ((TrashExamViewModel) this.viewModel).exams.get(this.result)).mtestmId()) != 0) {
                    this.error = examManager.getError();
                    return;
                }
                return;
            }
            case 26: {
                // Null title, desc and updates are replaced with empty strings before being copied
                // onto exam. duration is multiplied by 60 before setDuration, so 45 becomes 2700.
                // The whole exam object then goes to updateExam.
                if (((UpdateExamViewModel) this.viewModel).title == null) {
                    ((UpdateExamViewModel) this.viewModel).title = "";
                }
                ((UpdateExamViewModel) this.viewModel).exam.setTitle(((UpdateExamViewModel) this.viewModel).title);
                ((UpdateExamViewModel) this.viewModel).exam.setDuration(((UpdateExamViewModel) this.viewModel).duration * 60);
                ((UpdateExamViewModel) this.viewModel).exam.setRandomQuestions(((UpdateExamViewModel) this.viewModel).randomQuestions);
                ((UpdateExamViewModel) this.viewModel).exam.setOptionNoType(((UpdateExamViewModel) this.viewModel).optionNoType);
                if (((UpdateExamViewModel) this.viewModel).desc == null) {
                    ((UpdateExamViewModel) this.viewModel).desc = "";
                }
                ((UpdateExamViewModel) this.viewModel).exam.setDesc(((UpdateExamViewModel) this.viewModel).desc);
                if (((UpdateExamViewModel) this.viewModel).updates == null) {
                    ((UpdateExamViewModel) this.viewModel).updates = "";
                }
                ((UpdateExamViewModel) this.viewModel).exam.setLastUpdates(((UpdateExamViewModel) this.viewModel).updates);
                ((UpdateExamViewModel) this.viewModel).exam.setIsPrivate(((UpdateExamViewModel) this.viewModel).dirty);
                this.result = ViewUtilsBase.getExamManager().updateExam(((UpdateExamViewModel) this.viewModel).exam);
                if (this.result != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                return;
            }
            // completed is cleared first and set only after the whole upload finishes with code 0.
            // onPostExecute uses completed, not result, to choose between the success message and
            // the error alert.
            case 27: {
                ((UploadExamViewModel) this.viewModel).completed = false;
                // Each input is compared with the exam's current value after a null input becomes
                // "", and changed records whether anything differed. If only keywords were edited,
                // one setter runs and changed is true.
                if (((UploadExamViewModel) this.viewModel).title == null) {
                    ((UploadExamViewModel) this.viewModel).title = "";
                }
                if (((UploadExamViewModel) this.viewModel).exam.title().compareTo(((UploadExamViewModel) this.viewModel).title) != 0) {
                    ((UploadExamViewModel) this.viewModel).exam.setTitle(((UploadExamViewModel) this.viewModel).title);
                    changed = true;
                }
                if (((UploadExamViewModel) this.viewModel).version == null) {
                    ((UploadExamViewModel) this.viewModel).version = "";
                }
                if (((UploadExamViewModel) this.viewModel).exam.version().compareTo(((UploadExamViewModel) this.viewModel).version) != 0) {
                    ((UploadExamViewModel) this.viewModel).exam.setVersion(((UploadExamViewModel) this.viewModel).version);
                    changed = true;
                }
                if (((UploadExamViewModel) this.viewModel).exam.isPrivate() != ((UploadExamViewModel) this.viewModel).isPrivate) {
                    ((UploadExamViewModel) this.viewModel).exam.setIsPrivate(((UploadExamViewModel) this.viewModel).isPrivate);
                    changed = true;
                }
                if (((UploadExamViewModel) this.viewModel).exam.randomQuestions() != ((UploadExamViewModel) this.viewModel).randomQuestions) {
                    ((UploadExamViewModel) this.viewModel).exam.setRandomQuestions(((UploadExamViewModel) this.viewModel).randomQuestions);
                    changed = true;
                }
                if (((UploadExamViewModel) this.viewModel).exam.optionNoType() != ((UploadExamViewModel) this.viewModel).optionNoType) {
                    ((UploadExamViewModel) this.viewModel).exam.setOptionNoType(((UploadExamViewModel) this.viewModel).optionNoType);
                    changed = true;
                }
                if (((UploadExamViewModel) this.viewModel).desc == null) {
                    ((UploadExamViewModel) this.viewModel).desc = "";
                }
                if (((UploadExamViewModel) this.viewModel).exam.desc().compareTo(((UploadExamViewModel) this.viewModel).desc) != 0) {
                    ((UploadExamViewModel) this.viewModel).exam.setDesc(((UploadExamViewModel) this.viewModel).desc);
                    changed = true;
                }
                if (((UploadExamViewModel) this.viewModel).keywords == null) {
                    ((UploadExamViewModel) this.viewModel).keywords = "";
                }
                if (((UploadExamViewModel) this.viewModel).exam.keywords().compareTo(((UploadExamViewModel) this.viewModel).keywords) != 0) {
                    ((UploadExamViewModel) this.viewModel).exam.setKeywords(((UploadExamViewModel) this.viewModel).keywords);
                    changed = true;
                }
                if (((UploadExamViewModel) this.viewModel).updates == null) {
                    ((UploadExamViewModel) this.viewModel).updates = "";
                }
                if (((UploadExamViewModel) this.viewModel).exam.lastUpdates().compareTo(((UploadExamViewModel) this.viewModel).updates) != 0) {
                    ((UploadExamViewModel) this.viewModel).exam.setLastUpdates(((UploadExamViewModel) this.viewModel).updates);
                    changed = true;
                }
                // Category id, category title and country code are replaced together, but only a
                // difference in category id triggers the replacement.
                if (((UploadExamViewModel) this.viewModel).exam.categoryId() != ((UploadExamViewModel) this.viewModel).categoryId) {
                    ((UploadExamViewModel) this.viewModel).exam.setCategoryId(((UploadExamViewModel) this.viewModel).categoryId);
                    ((UploadExamViewModel) this.viewModel).exam.setCategoryTitle(((UploadExamViewModel) this.viewModel).categoryTitle);
                    ((UploadExamViewModel) this.viewModel).exam.setCountryCode(((UploadExamViewModel) this.viewModel).countryCode);
                    changed = true;
                }
                // The local copy is saved once, and only when a field changed, before the upload
                // task is created.
                if (changed) {
                    ViewUtilsBase.getExamManager().localUpdateExam(((UploadExamViewModel) this.viewModel).exam);
                }
                MTOUploadExamTask mTOUploadExamTask = new MTOUploadExamTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle(), ViewUtilsBase.getExamManager().getInstanceHandle());
                // Whether wrong-answer logs are included in the upload comes from the stored
                // preference.
                boolean includeWrongLogs = MTOPrefs.getIncludeWrongLogs();
                int uploadExam = mTOUploadExamTask.uploadExam(((UploadExamViewModel) this.viewModel).examId, ((UploadExamViewModel) this.viewModel).isPrivate, includeWrongLogs);
                // Polling happens only after a successful start. result takes examStatus only when
                // waitTillFinish also returns 0, so result can be non-zero on a finished upload.
                if (uploadExam == 0) {
                    do {
                        publishProgress(new Integer[]{Integer.valueOf(mTOUploadExamTask.progress()), Integer.valueOf(mTOUploadExamTask.total())});
                        try {
                            Thread.sleep(200);
                        } catch (Exception unused) {
                        }
                    } while (mTOUploadExamTask.running());
                    uploadExam = mTOUploadExamTask.waitTillFinish();
                    if (uploadExam == 0) {
                        this.result = mTOUploadExamTask.examStatus();
                    }
                }
                // A failure at start or at finish stores the task's error and leaves completed
                // false.
                if (uploadExam != 0) {
                    this.error = mTOUploadExamTask.getError();
                    return;
                } else {
                    ((UploadExamViewModel) this.viewModel).completed = true;
                    return;
                }
            }
            case 28: {
                // result is the follower's position. The current isMyFollow picks unfollow or
                // follow. On success the flag flips and followerCount moves by one, so a followed
                // user with 10 followers becomes unfollowed with 9. The list item is changed in
                // place, so onPostExecute only refreshes the adapter.
                MTOUser mTOUser = (MTOUser) ((UserFollowersViewModel) this.viewModel).followers.get(this.result);
                if ((mTOUser.isMyFollow() ? ViewUtilsBase.getAccount().unfollowUser(mTOUser.Id()) : ViewUtilsBase.getAccount().followUser(mTOUser.Id())) == 0) {
                    if (mTOUser.isMyFollow()) {
                        mTOUser.setIsMyFollow(false);
                        mTOUser.setFollowerCount(mTOUser.followerCount() - 1);
                        return;
                    }
                    mTOUser.setIsMyFollow(true);
                    mTOUser.setFollowerCount(mTOUser.followerCount() + 1);
                    return;
                }
                this.error = ViewUtilsBase.getExamManager().getError();
                return;
            }
            default: {
                // The same follow toggle, applied to the following list of UserFollowsViewModel.
                // Every taskId without its own case lands here.
                MTOUser mTOUser = (MTOUser) ((UserFollowsViewModel) this.viewModel).following.get(this.result);
                if ((mTOUser.isMyFollow() ? ViewUtilsBase.getAccount().unfollowUser(mTOUser.Id()) : ViewUtilsBase.getAccount().followUser(mTOUser.Id())) == 0) {
                    if (mTOUser.isMyFollow()) {
                        mTOUser.setIsMyFollow(false);
                        mTOUser.setFollowerCount(mTOUser.followerCount() - 1);
                        return;
                    }
                    mTOUser.setIsMyFollow(true);
                    mTOUser.setFollowerCount(mTOUser.followerCount() + 1);
                    return;
                }
                this.error = ViewUtilsBase.getExamManager().getError();
                return;
            }
        }
    }

    /**
     * Only ids 3, 12 and 27 publish progress. Each report is an Integer array of {progress,
     * total}, so index 1 goes to the maximum and index 0 to the current value. Every other id
     * returns without action.
     */
    @Override
    public void onProgressUpdate(Object[] objArr) {
        switch (this.taskId) {
            case 1:
                return;
            case 3: {
                Integer[] values = (Integer[]) objArr;
                UDBHomeViewModel uDBHomeViewModel = (UDBHomeViewModel) this.viewModel;
                // view is checked before each call because the screen may be detached at any
                // report. The maximum is applied before the current value.
                if (uDBHomeViewModel.view != null) {
                    ((UDBHomeView) uDBHomeViewModel.view).setProgressWithMax(values[1].intValue());
                }
                if (uDBHomeViewModel.view != null) {
                    ((UDBHomeView) uDBHomeViewModel.view).setProgressWithProgress(values[0].intValue());
                    return;
                }
                return;
            }
            case 12: {
                Integer[] values = (Integer[]) objArr;
                HomeworkDetailViewModel homeworkDetailViewModel = (HomeworkDetailViewModel) this.viewModel;
                // Same handling for the homework download. The maximum goes first, then the
                // current value, each guarded by the view check.
                if (homeworkDetailViewModel.view != null) {
                    ((HomeworkDetailView) homeworkDetailViewModel.view).setProgressWithMax(values[1].intValue());
                }
                if (homeworkDetailViewModel.view != null) {
                    ((HomeworkDetailView) homeworkDetailViewModel.view).setProgressWithProgress(values[0].intValue());
                    return;
                }
                return;
            }
            case 27: {
                Integer[] values = (Integer[]) objArr;
                UploadExamViewModel uploadExamViewModel = (UploadExamViewModel) this.viewModel;
                // Here the current value is applied before the maximum, the reverse order of ids 3
                // and 12.
                if (uploadExamViewModel.view != null) {
                    ((UploadExamView) uploadExamViewModel.view).setProgressWithProgress(values[0].intValue());
                }
                if (uploadExamViewModel.view != null) {
                    ((UploadExamView) uploadExamViewModel.view).setProgressWithMax(values[1].intValue());
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Applies each task's outcome to its view model and, when a view is attached, to the screen.
     * View-model flags are reset even when no view is attached. Cases judge success by result ==
     * 0, by a null error, or for id 27 by completed, matching what their doInBackground branch
     * writes.
     */
    @Override
    public final void onPostExecute(Object obj) {
        switch (this.taskId) {
            case 0: {
                UDBAddQuestionViewModel uDBAddQuestionViewModel = (UDBAddQuestionViewModel) this.viewModel;
                if (uDBAddQuestionViewModel.view != null) {
                    ((UDBAddQuestionView) uDBAddQuestionViewModel.view).stopIndicator();
                }
                // On success the activity returns RESULT_OK and closes. A failure keeps the
                // screen open and shows the alert.
                if (this.result == 0) {
                    if (uDBAddQuestionViewModel.view != null) {
                        Activity activity = (UDBAddQuestionActivity) uDBAddQuestionViewModel.view;
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                } else if (uDBAddQuestionViewModel.view != null) {
                    ((UDBAddQuestionView) uDBAddQuestionViewModel.view).alertMessage((MTOError) this.error);
                }
                // isDirty is cleared on both outcomes, after the screen has been closed or
                // alerted.
                uDBAddQuestionViewModel.isDirty = false;
                return;
            }
            case 1: {
                UDBChooseCategoryViewModel uDBChooseCategoryViewModel = (UDBChooseCategoryViewModel) this.viewModel;
                if (uDBChooseCategoryViewModel.view != null) {
                    ((CategoryView) uDBChooseCategoryViewModel.view).stopIndicator();
                }
                // isLoading is cleared on both outcomes. Success reloads the categories, while
                // failure alerts only when a message String exists.
                uDBChooseCategoryViewModel.isLoading = false;
                if (this.result == 0) {
                    uDBChooseCategoryViewModel.loadCategories();
                } else if (uDBChooseCategoryViewModel.view != null && ((String) this.error) != null) {
                    ((CategoryView) uDBChooseCategoryViewModel.view).alertMessage((String) this.error);
                }
                return;
            }
            case 2: {
                UDBEditQuestionNoteViewModel uDBEditQuestionNoteViewModel = (UDBEditQuestionNoteViewModel) this.viewModel;
                if (uDBEditQuestionNoteViewModel.view != null) {
                    ((UDBEditQuestionNoteView) uDBEditQuestionNoteViewModel.view).stopIndicator();
                }
                if (this.result == 0) {
                    // notifyQuestionNoteChanged fires before the activity closes, whether or not a
                    // view is attached.
                    AppRegistry.getInstance().notifyQuestionNoteChanged();
                    if (uDBEditQuestionNoteViewModel.view != null) {
                        UDBEditQuestionNoteActivity activity = (UDBEditQuestionNoteActivity) uDBEditQuestionNoteViewModel.view;
                        // setResult stores the same Intent object, so the question number put in
                        // afterwards still travels back to the caller.
                        Intent intent = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, intent);
                        intent.putExtra("ARG_QUESTION_NO", ((UDBEditQuestionNoteViewModel) activity.getViewModel()).questionNo);
                        activity.finish();
                    }
                } else if (uDBEditQuestionNoteViewModel.view != null) {
                    ((UDBEditQuestionNoteView) uDBEditQuestionNoteViewModel.view).alertMessage((String) this.error);
                }
                // hasNote is cleared on both outcomes.
                uDBEditQuestionNoteViewModel.hasNote = false;
                return;
            }
            case 3: {
                UDBHomeViewModel uDBHomeViewModel = (UDBHomeViewModel) this.viewModel;
                if (uDBHomeViewModel.view != null) {
                    ((UDBHomeView) uDBHomeViewModel.view).stopIndicator();
                }
                // The screen-on flag is released and loadStarted reset. Success reloads. A failure
                // with an error object shows an alert with a DialogActionListener bound to this
                // task. A failure with no error object simply finishes the screen.
                if (uDBHomeViewModel.view != null) {
                    ((UDBHomeView) uDBHomeViewModel.view).keepScreenOn(false);
                }
                uDBHomeViewModel.loadStarted = false;
                if (this.result == 0) {
                    uDBHomeViewModel.reload();
                } else if (uDBHomeViewModel.view != null && ((MTOError) this.error) != null) {
                    ((UDBHomeView) uDBHomeViewModel.view).alertMessage(((MTOError) this.error).getLocalizedMessage(), new app.async.DialogActionListener(0, this));
                } else if (uDBHomeViewModel.view != null) {
                    ((UDBHomeView) uDBHomeViewModel.view).finish();
                }
                return;
            }
            case 4: {
                UDBSettingsViewModel uDBSettingsViewModel = (UDBSettingsViewModel) this.viewModel;
                // settingsChanged is cleared before the outcome check. Success closes the settings
                // screen, and failure shows the stored MTOError.
                uDBSettingsViewModel.settingsChanged = false;
                if (uDBSettingsViewModel.view != null) {
                    uDBSettingsViewModel.view.stopIndicator();
                }
                if (this.result == 0) {
                    if (uDBSettingsViewModel.view != null) {
                        ((UDBSettingsActivity) uDBSettingsViewModel.view).finish();
                    }
                } else if (uDBSettingsViewModel.view != null) {
                    uDBSettingsViewModel.view.alertMessage((MTOError) this.error);
                }
                return;
            }
            case 5: {
                MTOAIQuestionExplVM mTOAIQuestionExplVM = (MTOAIQuestionExplVM) this.viewModel;
                if (mTOAIQuestionExplVM.view != null) {
                    ((AnswerTaskCallback) mTOAIQuestionExplVM.view).stopIndicator();
                }
                if (this.result == 0) {
                    // On success the explanations are reloaded into the view model, then the chat
                    // container is emptied and rebuilt from them. On failure the alert is shown
                    // and the chat is reset.
                    mTOAIQuestionExplVM.loadExpls();
                    if (mTOAIQuestionExplVM.view != null) {
                        MTOAIQuestionExplActivity activity = (MTOAIQuestionExplActivity) mTOAIQuestionExplVM.view;
                        activity.chatContainer.removeAllViews();
                        activity.chatLineView = null;
                        activity.appendExplanations(false);
                        return;
                    }
                    return;
                } else if (mTOAIQuestionExplVM.view != null) {
                    ((AnswerTaskCallback) mTOAIQuestionExplVM.view).alertMessage((MTOError) this.error);
                    ((MTOAIQuestionExplActivity) mTOAIQuestionExplVM.view).resetChat();
                    return;
                } else {
                    return;
                }
            }
            case 6: {
                AddFeedbackSessionVM addFeedbackSessionVM = (AddFeedbackSessionVM) this.viewModel;
                if (addFeedbackSessionVM.view != null) {
                    ((IndicatorView) addFeedbackSessionVM.view).stopIndicator();
                }
                if (this.result == 0) {
                    if (addFeedbackSessionVM.view != null) {
                        AddFeedbackSessionActivity activity = (AddFeedbackSessionActivity) addFeedbackSessionVM.view;
                        // On success a message dialog is shown when a view exists, and event 13 is
                        // posted to AppRegistry's main handler even without a view.
                        activity.alertMessage(activity.getString(2131821846), new DialogActionListener(1, activity));
                    }
                    AppRegistry eventBus = AppRegistry.getInstance();
                    AppRegistry.mainHandler.post(new EventDispatchTask(eventBus, 13, (byte) 0));
                } else if (addFeedbackSessionVM.view != null) {
                    ((IndicatorView) addFeedbackSessionVM.view).alertMessage((MTOError) this.error);
                }
                // hasPendingState is cleared on both outcomes.
                addFeedbackSessionVM.hasPendingState = false;
                return;
            }
            case 7: {
                UserFeedbackSessionsVM userFeedbackSessionsVM = (UserFeedbackSessionsVM) this.viewModel;
                if (userFeedbackSessionsVM.view != null) {
                    userFeedbackSessionsVM.view.stopIndicator();
                }
                if (this.result == 0) {
                    if (userFeedbackSessionsVM.view != null) {
                        UserFeedbackSessionsActivity activity = (UserFeedbackSessionsActivity) userFeedbackSessionsVM.view;
                        activity.getString(2131821795);
                        BaseApplication application = BaseApplication.getInstance();
                        // After closing, the status text color is reapplied from the application's
                        // theme attribute.
                        LayoutUtil.applyTextColor(BaseApplication.sContext, 2131099908, application, 2130969381, activity.statusText);
                        // The status header (which opens the close menu) and its icon are hidden
                        // once the feedback is closed.
                        activity.headerView.setVisibility(View.GONE);
                        activity.headerIcon.setVisibility(View.GONE);
                    }
                    // Event 14 is posted on success whether or not a view is attached. noMoreData
                    // is then cleared on both outcomes.
                    AppRegistry eventBus = AppRegistry.getInstance();
                    AppRegistry.mainHandler.post(new EventDispatchTask(eventBus, 14, (byte) 0));
                } else if (userFeedbackSessionsVM.view != null) {
                    userFeedbackSessionsVM.view.alertMessage((MTOError) this.error);
                }
                userFeedbackSessionsVM.noMoreData = false;
                return;
            }
            case 8: {
                ChangeEmailViewModel changeEmailViewModel = (ChangeEmailViewModel) this.viewModel;
                if (changeEmailViewModel.view != null) {
                    ((ChangeEmailView) changeEmailViewModel.view).stopIndicator();
                }
                if (this.result == 0) {
                    if (changeEmailViewModel.view != null) {
                        ChangeEmailActivity activity = (ChangeEmailActivity) changeEmailViewModel.view;
                        String format = activity.getString(2131821218);
                        // The success message is formatted with the verification code stored on
                        // the activity's view model. The dialog listener handles the follow-up.
                        activity.alertMessage(String.format(format, ((ChangeEmailViewModel) activity.getViewModel()).verificationCode), new DialogActionListener(10, activity));
                    }
                } else if (changeEmailViewModel.view != null) {
                    ((ChangeEmailView) changeEmailViewModel.view).alertMessage((String) this.error);
                }
                // emailVerified is cleared on both outcomes.
                changeEmailViewModel.emailVerified = false;
                return;
            }
            case 9: {
                CreateGroupNoticeViewModel createGroupNoticeViewModel = (CreateGroupNoticeViewModel) this.viewModel;
                if (createGroupNoticeViewModel.view != null) {
                    ((CreateGroupNoticeView) createGroupNoticeViewModel.view).stopIndicator();
                }
                // Success notifies AppRegistry of the new notice, posts events 2 and 3 to the main
                // handler, and then closes the screen.
                if (this.result == 0) {
                    AppRegistry.getInstance().notifyGroupNoticeCreated();
                    AppRegistry eventBus = AppRegistry.getInstance();
                    AppRegistry.mainHandler.post(new EventDispatchTask(eventBus, 2, (byte) 0));
                    eventBus = AppRegistry.getInstance();
                    AppRegistry.mainHandler.post(new EventDispatchTask(eventBus, 3, (byte) 0));
                    if (createGroupNoticeViewModel.view != null) {
                        ((CreateGroupNoticeActivity) createGroupNoticeViewModel.view).finish();
                    }
                } else if (createGroupNoticeViewModel.view != null) {
                    ((CreateGroupNoticeView) createGroupNoticeViewModel.view).alertMessage((String) this.error);
                }
                // isNotified is cleared on both outcomes.
                createGroupNoticeViewModel.isNotified = false;
                return;
            }
            case 10: {
                DeactivateAccountViewModel deactivateAccountViewModel = (DeactivateAccountViewModel) this.viewModel;
                if (deactivateAccountViewModel.view != null) {
                    ((DeactivateAccountView) deactivateAccountViewModel.view).stopIndicator();
                }
                // Success closes the screen and tells listeners the account changed. loading is
                // cleared either way.
                if (this.result == 0) {
                    if (deactivateAccountViewModel.view != null) {
                        ((DeactivateAccountActivity) deactivateAccountViewModel.view).finish();
                    }
                    AppRegistry.getInstance().notifyAccountChanged();
                } else if (deactivateAccountViewModel.view != null) {
                    ((DeactivateAccountView) deactivateAccountViewModel.view).alertMessage((MTOError) this.error);
                }
                deactivateAccountViewModel.loading = false;
                return;
            }
            case 11: {
                DownloadedExamViewModel downloadedExamViewModel = (DownloadedExamViewModel) this.viewModel;
                if (downloadedExamViewModel.view != null) {
                    ((DownloadedExamView) downloadedExamViewModel.view).stopIndicator();
                }
                // Success is judged by a null error rather than by result, because result still
                // holds the deleted row's position. start drops by one, for example from 20 to 19,
                // and the adapter row at that position is removed.
                MTOError taskError = (MTOError) this.error;
                if (taskError == null) {
                    downloadedExamViewModel.start--;
                    if (downloadedExamViewModel.view != null) {
                        DownloadedExamAdapter downloadedExamAdapter = ((DownloadedExamActivity) downloadedExamViewModel.view).adapter;
                        downloadedExamAdapter.items.remove(this.result);
                        downloadedExamAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else if (downloadedExamViewModel.view != null) {
                    ((DownloadedExamView) downloadedExamViewModel.view).alertMessage(taskError);
                    return;
                } else {
                    return;
                }
            }
            case 12: {
                HomeworkDetailViewModel homeworkDetailViewModel = (HomeworkDetailViewModel) this.viewModel;
                if (homeworkDetailViewModel.view != null) {
                    ((HomeworkDetailView) homeworkDetailViewModel.view).stopIndicator();
                }
                // loadExamData uses the exam stored during the background step. A failure alerts
                // only when a message String exists.
                if (this.result == 0) {
                    homeworkDetailViewModel.loadExamData();
                    return;
                } else if (homeworkDetailViewModel.view != null && ((String) this.error) != null) {
                    ((HomeworkDetailView) homeworkDetailViewModel.view).alertMessage((String) this.error);
                    return;
                } else {
                    return;
                }
            }
            case 13: {
                HomeworkDetailViewModel homeworkDetailViewModel = (HomeworkDetailViewModel) this.viewModel;
                // answerLoading is cleared first. Everything else needs a view: success sets
                // RESULT_OK, closes the screen and posts a ListenerNotifyTask carrying a
                // GroupHomework built from the homework, with code 1.
                homeworkDetailViewModel.answerLoading = false;
                if (homeworkDetailViewModel.view != null) {
                    ((HomeworkDetailView) homeworkDetailViewModel.view).stopIndicator();
                    if (this.result == 0) {
                        Activity activity = (HomeworkDetailActivity) homeworkDetailViewModel.view;
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                        AppRegistry eventBus = AppRegistry.getInstance();
                        GroupHomework groupHomework = new GroupHomework(homeworkDetailViewModel.homework);
                        AppRegistry.mainHandler.post(new ListenerNotifyTask(eventBus, groupHomework, 1));
                    } else {
                        ((HomeworkDetailView) homeworkDetailViewModel.view).alertMessage((MTOError) this.error);
                    }
                }
                return;
            }
            case 14: {
                JoiningGroupInformationViewModel joiningGroupInformationViewModel = (JoiningGroupInformationViewModel) this.viewModel;
                if (joiningGroupInformationViewModel.view != null) {
                    // The name dialog opens only for a successful join with memberCount 0, and a
                    // successful join with memberCount 1 shows a message. Every other outcome goes
                    // to the error alert.
                    if (this.result == 0 && joiningGroupInformationViewModel.memberCount == 0) {
                        // The default name is the account name. When isMtestmCn() holds and a
                        // current company is found, the name becomes department and job joined by
                        // a space, such as "Sales Lead", or just the job when the department is
                        // empty.
                        String memberName = ViewUtilsBase.getAccount().name();
                        if (ViewUtilsBase.isMtestmCn()) {
                            String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                            if (currentCompanyId != null && currentCompanyId.length() > 0) {
                                MTOUserCompany currentCompany = ViewUtilsBase.getAccount().getCurrentCompany();
                                if (currentCompany != null) {
                                    memberName = currentCompany.jobDepartment().length() > 0
                                            ? currentCompany.jobDepartment() + " " + currentCompany.jobName()
                                            : currentCompany.jobName();
                                }
                            }
                        }
                        JoiningGroupInformationActivity activity = (JoiningGroupInformationActivity) joiningGroupInformationViewModel.view;
                        View dialogView = activity.getLayoutInflater().inflate(2131493134, null);
                        ClearEditText nameEdit = dialogView.findViewById(2131296643);
                        nameEdit.setText(memberName);
                        Editable nameText = nameEdit.getText();
                        // Moves the cursor to the end of the prefilled name so typing appends to
                        // it.
                        if (nameText instanceof Spannable) {
                            Selection.setSelection(nameText, nameText.length());
                        }
                        View cancelView = (TextView) dialogView.findViewById(2131297738);
                        View confirmView = (TextView) dialogView.findViewById(2131297917);
                        // The dialog is built on a context themed from the defalertdialog
                        // attribute. Cancel dismisses it, and confirm hands the edit field and the
                        // dialog to ActionClickListener.
                        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                        Window window = dialog.getWindow();
                        // The dialog sits in the middle of the screen.
                        window.setGravity(Gravity.CENTER);
                        window.setWindowAnimations(2131886906);
                        dialog.setView(dialogView);
                        cancelView.setOnClickListener(new DismissClickListener(dialog, 11));
                        confirmView.setOnClickListener(new ActionClickListener(activity, nameEdit, dialog, 1));
                        dialog.show();
                    } else if (this.result == 0 && joiningGroupInformationViewModel.memberCount == 1) {
                        String message = BaseApplication.sContext.getString(2131821185);
                        BaseActivity activity = (JoiningGroupInformationActivity) joiningGroupInformationViewModel.view;
                        activity.alertMessage(message, new DialogActionListener(21, activity));
                    } else {
                        ((JoiningGroupInformationView) joiningGroupInformationViewModel.view).alertMessage((MTOError) this.error);
                    }
                }
                // isSubmitting is cleared even when no view is attached.
                joiningGroupInformationViewModel.isSubmitting = false;
                return;
            }
            case 15: {
                LocalExamDetailViewModel localExamDetailViewModel = (LocalExamDetailViewModel) this.viewModel;
                if (localExamDetailViewModel.view != null) {
                    ((LocalExamDetailView) localExamDetailViewModel.view).stopIndicator();
                }
                // loadRequested is reset on both outcomes. On success the local flag is flipped to
                // match the server change, the views are refreshed and a toast is shown.
                localExamDetailViewModel.loadRequested = Boolean.FALSE;
                if (this.result == 0) {
                    localExamDetailViewModel.isMyFavorited = !localExamDetailViewModel.isMyFavorited;
                    localExamDetailViewModel.updateViews();
                    if (localExamDetailViewModel.view != null) {
                        ((LocalExamDetailView) localExamDetailViewModel.view).toastMessage(BaseApplication.sContext.getString(2131821819));
                        return;
                    }
                    return;
                } else if (localExamDetailViewModel.view != null) {
                    ((LocalExamDetailView) localExamDetailViewModel.view).alertMessage((MTOError) this.error);
                    return;
                } else {
                    return;
                }
            }
            case 16: {
                LoginViewModel loginViewModel = (LoginViewModel) this.viewModel;
                // loginInProgress is cleared first. Failure alerts the stored String. Success sets
                // autoLoginDone, which case 17 reads later, and shows the company picker.
                loginViewModel.loginInProgress = false;
                if (loginViewModel.view != null) {
                    ((LoginView) loginViewModel.view).stopIndicator();
                }
                if (this.result != 0) {
                    if (loginViewModel.view != null) {
                        ((LoginView) loginViewModel.view).alertMessage((String) this.error);
                        return;
                    }
                    return;
                }
                loginViewModel.autoLoginDone = true;
                if (loginViewModel.view != null) {
                    ((LoginActivity) loginViewModel.view).showCompanyPicker();
                    return;
                }
                return;
            }
            case 17: {
                LoginViewModel loginViewModel = (LoginViewModel) this.viewModel;
                if (loginViewModel.view != null) {
                    ((LoginView) loginViewModel.view).stopIndicator();
                }
                // Listeners hear that the account changed whatever the outcome. On success the
                // test-protected preference is cleared before choosing the next screen.
                AppRegistry.getInstance().notifyAccountChanged();
                if (this.result == 0) {
                    MTOPrefs.setTestProtected(false);
                    if (loginViewModel.view != null) {
                        // After a login by this screen, a password strength below 2 shows a
                        // warning first. Otherwise the screen finishes, unless isMtestmCn() holds
                        // and the mobile number has expired, in which case the exit dialog is
                        // shown.
                        if (loginViewModel.autoLoginDone && ViewUtilsBase.getAccount().pwdStrength() < 2) {
                            LoginActivity loginActivity = (LoginActivity) loginViewModel.view;
                            loginActivity.alertMessage(loginActivity.getString(2131821554), new LoginDialogClickListener(loginActivity, 0));
                            return;
                        } else if (!ViewUtilsBase.isMtestmCn() || !ViewUtilsBase.getAccount().mobileIsExpired()) {
                            ((LoginActivity) loginViewModel.view).finishWithResult();
                            return;
                        } else {
                            ((LoginActivity) loginViewModel.view).showExitDialog();
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (loginViewModel.view != null && ((MTOError) this.error) != null) {
                    ((LoginView) loginViewModel.view).alertMessage((MTOError) this.error);
                    return;
                } else {
                    return;
                }
            }
            case 18: {
                // Judged by error alone, and success needs no screen change here. loading is
                // cleared on both outcomes.
                if (((MTOError) this.error) != null && ((MyJoinedGroupViewModel) this.viewModel).view != null) {
                    ((MyJoinedGroupView) ((MyJoinedGroupViewModel) this.viewModel).view).alertMessage((MTOError) this.error);
                }
                ((MyJoinedGroupViewModel) this.viewModel).loading = false;
                return;
            }
            case 19: {
                MyProfileViewModel myProfileViewModel = (MyProfileViewModel) this.viewModel;
                if (myProfileViewModel.view != null) {
                    ((MyProfileView) myProfileViewModel.view).stopIndicator();
                }
                if (this.result == 0) {
                    if (myProfileViewModel.view != null) {
                        MyProfileActivity activity = (MyProfileActivity) myProfileViewModel.view;
                        // Success replaces the nickname text with a string resource followed by
                        // two spaces. A failure alerts the stored String.
                        activity.weixinNicknameView.setText(activity.getString(2131820671) + "  ");
                        return;
                    }
                    return;
                } else if (myProfileViewModel.view != null) {
                    ((MyProfileView) myProfileViewModel.view).alertMessage((String) this.error);
                    return;
                } else {
                    return;
                }
            }
            case 20: {
                PQEditQuestionNoteViewModel pQEditQuestionNoteViewModel = (PQEditQuestionNoteViewModel) this.viewModel;
                if (pQEditQuestionNoteViewModel.view != null) {
                    ((PQEditQuestionNoteView) pQEditQuestionNoteViewModel.view).stopIndicator();
                }
                if (this.result == 0) {
                    if (pQEditQuestionNoteViewModel.view != null) {
                        PQEditQuestionNoteActivity activity = (PQEditQuestionNoteActivity) pQEditQuestionNoteViewModel.view;
                        // The same intent pattern as case 2, carrying ARG_PQ_INDEX instead of the
                        // question number. noteEdited is cleared afterwards on both outcomes.
                        Intent intent = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, intent);
                        intent.putExtra("ARG_PQ_INDEX", ((PQEditQuestionNoteViewModel) activity.getViewModel()).questionIndex);
                        activity.finish();
                    }
                } else if (pQEditQuestionNoteViewModel.view != null) {
                    ((PQEditQuestionNoteView) pQEditQuestionNoteViewModel.view).alertMessage((String) this.error);
                }
                pQEditQuestionNoteViewModel.noteEdited = false;
                return;
            }
            case 21: {
                // Judged by error alone. Success shows a message whose listener is
                // DialogActionListener 28, and started is cleared on both outcomes.
                if (((MTOError) this.error) != null) {
                    if (((PublishExamViewModel) this.viewModel).view != null) {
                        ((PublishExamView) ((PublishExamViewModel) this.viewModel).view).alertMessage((MTOError) this.error);
                    }
                } else if (((PublishExamViewModel) this.viewModel).view != null) {
                    PublishExamActivity activity = (PublishExamActivity) ((PublishExamViewModel) this.viewModel).view;
                    activity.alertMessage(activity.getString(2131821328), new DialogActionListener(28, activity));
                }
                ((PublishExamViewModel) this.viewModel).started = false;
                return;
            }
            case 22: {
                PublishedExamViewModel publishedExamViewModel = (PublishedExamViewModel) this.viewModel;
                if (publishedExamViewModel.view != null) {
                    ((PublishedExamView) publishedExamViewModel.view).stopIndicator();
                }
                // Same row-removal handling as case 11, applied to the published-exam adapter,
                // with success judged by a null error.
                MTOError taskError = (MTOError) this.error;
                if (taskError == null) {
                    publishedExamViewModel.start--;
                    if (publishedExamViewModel.view != null) {
                        DownloadedExamAdapter downloadedExamAdapter = ((PublishedExamActivity) publishedExamViewModel.view).adapter;
                        downloadedExamAdapter.items.remove(this.result);
                        downloadedExamAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else if (publishedExamViewModel.view != null) {
                    ((PublishedExamView) publishedExamViewModel.view).alertMessage(taskError);
                    return;
                } else {
                    return;
                }
            }
            case 23: {
                SendExamViewModel sendExamViewModel = (SendExamViewModel) this.viewModel;
                if (sendExamViewModel.view != null) {
                    ((SendExamView) sendExamViewModel.view).stopIndicator();
                }
                // isDownloaded is reset before the outcome check, whatever the outcome.
                sendExamViewModel.isDownloaded = false;
                if (this.result == 0) {
                    if (sendExamViewModel.view != null) {
                        SendExamActivity activity = (SendExamActivity) sendExamViewModel.view;
                        // Success shows a toast and then closes the screen. Failure shows the
                        // stored MTOError.
                        activity.toastMessage(activity.getString(2131821323));
                        activity.finish();
                        return;
                    }
                    return;
                } else if (sendExamViewModel.view != null) {
                    ((SendExamView) sendExamViewModel.view).alertMessage((MTOError) this.error);
                    return;
                } else {
                    return;
                }
            }
            case 24: {
                // Judged by error alone. ready is cleared on both outcomes, and the read mark was
                // already applied in the background step.
                if (((MTOError) this.error) != null && ((ShareExamFragmentViewModel) this.viewModel).view != null) {
                    ((ShareExamFragment) ((ShareExamFragmentViewModel) this.viewModel).view).alertMessage((MTOError) this.error);
                }
                ((ShareExamFragmentViewModel) this.viewModel).ready = false;
                return;
            }
            case 25: {
                TrashExamViewModel trashExamViewModel = (TrashExamViewModel) this.viewModel;
                if (trashExamViewModel.view != null) {
                    ((TrashExamView) trashExamViewModel.view).stopIndicator();
                }
                // Same row-removal handling as case 11, applied to the trash adapter. A recovered
                // exam leaves this list, and start drops by one.
                MTOError taskError = (MTOError) this.error;
                if (taskError == null) {
                    trashExamViewModel.start--;
                    if (trashExamViewModel.view != null) {
                        ExamListAdapter examListAdapter = ((TrashExamActivity) trashExamViewModel.view).adapter;
                        examListAdapter.items.remove(this.result);
                        examListAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else if (trashExamViewModel.view != null) {
                    ((TrashExamView) trashExamViewModel.view).alertMessage(taskError);
                    return;
                } else {
                    return;
                }
            }
            case 26: {
                UpdateExamViewModel updateExamViewModel = (UpdateExamViewModel) this.viewModel;
                if (updateExamViewModel.view != null) {
                    ((UpdateExamView) updateExamViewModel.view).stopIndicator();
                }
                if (this.result == 0) {
                    if (updateExamViewModel.view != null) {
                        // The success message includes the updated exam title. An
                        // EventDispatchTask carrying examId and 10 is posted on success even when
                        // no view is attached.
                        String message = String.format(BaseApplication.sContext.getString(2131821336), updateExamViewModel.exam.title());
                        BaseActivity activity = (UpdateExamActivity) updateExamViewModel.view;
                        activity.alertMessage(message, new DialogClickListener(6, activity));
                    }
                    AppRegistry eventBus = AppRegistry.getInstance();
                    AppRegistry.mainHandler.post(new EventDispatchTask(eventBus, updateExamViewModel.examId, 10));
                } else if (updateExamViewModel.view != null) {
                    ((UpdateExamView) updateExamViewModel.view).alertMessage((MTOError) this.error);
                }
                return;
            }
            case 27: {
                UploadExamViewModel uploadExamViewModel = (UploadExamViewModel) this.viewModel;
                // uploading is cleared and the screen-on flag released before the outcome is
                // examined.
                uploadExamViewModel.uploading = false;
                if (uploadExamViewModel.view != null) {
                    ((UploadExamView) uploadExamViewModel.view).keepScreenOn(false);
                }
                if (uploadExamViewModel.view != null) {
                    ((UploadExamView) uploadExamViewModel.view).stopIndicator();
                }
                // completed alone decides success here. result only picks between two messages, and
                // a non-zero examStatus selects the second.
                if (uploadExamViewModel.completed) {
                    String message = BaseApplication.sContext.getString(2131821328);
                    if (this.result != 0) {
                        message = BaseApplication.sContext.getString(2131821847);
                    }
                    // The message dialog is shown only with a view, and its DialogClickListener
                    // handles the follow-up. Failure shows the task's error as an MTOError.
                    if (uploadExamViewModel.view != null) {
                        BaseActivity activity = (UploadExamActivity) uploadExamViewModel.view;
                        activity.alertMessage(message, new DialogClickListener(8, activity));
                    }
                } else if (uploadExamViewModel.view != null) {
                    ((UploadExamView) uploadExamViewModel.view).alertMessage((MTOError) this.error);
                }
                return;
            }
            case 28: {
                UserFollowersViewModel userFollowersViewModel = (UserFollowersViewModel) this.viewModel;
                if (userFollowersViewModel.view != null) {
                    ((UserFollowersView) userFollowersViewModel.view).stopIndicator();
                }
                // Judged by a null error. The follow change was already made in the list, so
                // success only refreshes the adapter. loading is cleared on both outcomes.
                MTOError taskError = (MTOError) this.error;
                if (taskError != null) {
                    if (userFollowersViewModel.view != null) {
                        ((UserFollowersView) userFollowersViewModel.view).alertMessage(taskError);
                    }
                } else if (userFollowersViewModel.view != null) {
                    ((UserFollowersActivity) userFollowersViewModel.view).adapter.notifyDataSetChanged();
                }
                userFollowersViewModel.loading = false;
                return;
            }
            default: {
                // The default branch mirrors case 28 for the following list and refreshes
                // UserFollowsActivity's adapter on success.
                UserFollowsViewModel userFollowsViewModel = (UserFollowsViewModel) this.viewModel;
                if (userFollowsViewModel.view != null) {
                    ((UserFollowsView) userFollowsViewModel.view).stopIndicator();
                }
                MTOError taskError = (MTOError) this.error;
                if (taskError != null) {
                    if (userFollowsViewModel.view != null) {
                        ((UserFollowsView) userFollowsViewModel.view).alertMessage(taskError);
                    }
                } else if (userFollowsViewModel.view != null) {
                    ((UserFollowsActivity) userFollowsViewModel.view).adapter.notifyDataSetChanged();
                }
                userFollowsViewModel.loading = false;
                return;
            }
        }
    }
}
