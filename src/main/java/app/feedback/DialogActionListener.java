/*
 * Handles the confirm buttons of many dialogs with one listener class. Each instance pairs an
 * integer kind with a target object, which is an activity or a listener or holder that leads to
 * one, and onClick casts the target to the type that kind expects. Some actions finish the
 * activity, with or without a result code. Two open this app's store page and show a toast if no
 * app can handle it. The rest start a background task on the activity's view model, often behind a
 * view-model flag that blocks a second start, and show the busy indicator when a view is attached.
 */
package app.feedback;

import answersheet.BackgroundTask;
import app.actions.ActionCallback;
import app.async.ViewModelTask;
import app.view.BaseView;
import app.task2.DeleteLocalTask;
import app.task2.JoinedGroupInfoTask;
import app.task2.SelectFolderItemsTask;
import app.view.DeactivateAccountView;
import app.view.EditExamReviewBaseView;
import app.view.ImportDataView;
import app.view.LocalExamBSelectBaseView;
import app.view.MemberExamAnswerBaseView;
import app.view.ViewVariant95;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.AboutActivity;
import com.quasavo.mtestm.activity.AddComplainActivity;
import com.quasavo.mtestm.activity.BatchSetScoreClickListener;
import com.quasavo.mtestm.activity.ExamPageHolder;
import com.quasavo.mtestm.activity.BooleanCallback;
import com.quasavo.mtestm.activity.ChangeEmailActivity;
import com.quasavo.mtestm.activity.ChangeMobileActivity;
import com.quasavo.mtestm.activity.ChangePwdActivity;
import com.quasavo.mtestm.activity.CreateGroupActivity;
import com.quasavo.mtestm.activity.CreateGroupNoticeActivity;
import com.quasavo.mtestm.activity.DeactivateAccountActivity;
import com.quasavo.mtestm.activity.LocalExamDeleteListener;
import com.quasavo.mtestm.activity.ImportDataActivity;
import com.quasavo.mtestm.activity.ImportSaveExamActivity;
import com.quasavo.mtestm.activity.JoiningGroupInformationActivity;
import com.quasavo.mtestm.activity.LocalExamBSelectClickListener;
import com.quasavo.mtestm.activity.LocalExamActivity;
import com.quasavo.mtestm.activity.MemberExamAnswerActivity;
import com.quasavo.mtestm.activity.MyJoinedGroupInformationActivity;
import com.quasavo.mtestm.activity.OptionClickListener;
import com.quasavo.mtestm.activity.PublishExamActivity;
import com.quasavo.mtestm.activity.PublishHomeworkActivity;
import com.quasavo.mtestm.activity.EditExamReviewClickListener;
import com.quasavo.mtestm.activity.EditQuestionNoteClickListener;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsVM;
import com.quasavo.mtestm.activity.NoticeDetailClickListener;
import com.quasavo.mtestm.activity.WeixinLinkClickListener;
import com.quasavo.mtestm.activity.PQEditQuestionNoteClickListener;
import com.quasavo.mtestm.activity.ExamDownloadTask;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionScoreActivity;
import com.quasavo.mtestm.viewmodel.DeactivateAccountViewModel;
import com.quasavo.mtestm.viewmodel.EditExamReviewViewModel;
import com.quasavo.mtestm.viewmodel.GroupNoticeDetailViewModel;
import com.quasavo.mtestm.viewmodel.ImportDataViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamBSelectViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.quasavo.mtestm.viewmodel.MemberExamAnswerViewModel;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupInformationViewModel;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;

// Shared dialog button handler; "kind" selects the action performed on "target".
public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick: values 0 to 28 have their own cases, and every other value
     * falls to the PublishHomeworkActivity branch.
     */
    public final int kind;
    /**
     * The required runtime type depends on kind and is not checked until onClick casts it, so a
     * mismatched pair fails with ClassCastException only when the button is pressed.
     */
    public final Object target;

    /**
     * Stores both values unchecked; no validation of the kind/target pairing happens here.
     */
    public DialogActionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Both parameters are ignored, so every button wired to one instance performs the same action
     * for its kind.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                // The view model is reached through the activity field of the toolbar click
                // listener held in target.
                AddFeedbackSessionVM vm = (AddFeedbackSessionVM) ((FeedbackToolbarClickListener) target).activity.getViewModel();
                // hasPendingState acts as a re-entry guard: it is set before the task starts, so a
                // second confirmation while it is true does nothing. Nothing in this class clears
                // it.
                if (!vm.hasPendingState) {
                    vm.hasPendingState = true;
                    BaseView iv = vm.view;
                    // The indicator is shown only when a view is attached, but the task starts
                    // either way.
                    if (iv != null) {
                        ((IndicatorView) iv).startIndicatorWithMessage();
                    }
                    new ViewModelTask(vm, 6).execute(new Void[0]);
                    return;
                }
                return;
            case 1:
                ((AddFeedbackSessionActivity) target).finish();
                return;
            case 2:
                // Here target is an ActionCallback whose own target field holds the sessions
                // activity, hence the two casts.
                UserFeedbackSessionsVM vm2 = (UserFeedbackSessionsVM) ((UserFeedbackSessionsActivity) ((ActionCallback) target).target).getViewModel();
                // noMoreData serves as the guard flag in the same way as hasPendingState in case
                // 0, blocking a repeat start.
                if (!vm2.noMoreData) {
                    vm2.noMoreData = true;
                    BaseView iv2 = vm2.view;
                    if (iv2 != null) {
                        ((IndicatorView) iv2).startIndicatorWithMessage();
                    }
                    new ViewModelTask(vm2, 7).execute(new Void[0]);
                    return;
                } else {
                    return;
                }
            // Passes a fixed label string to the activity's purchase flow.
            case 3:
                ((UDBChooseQuestionScoreActivity) target).purchaseVIP("自制试卷");
                return;
            case 4:
                ((app.udb.listeners.EditQuestionNoteClickListener) target).activity.finish();
                return;
            case 5:
                MainActivity activity = (MainActivity) target;
                String packageName = activity.getPackageName();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    return;
                } catch (ActivityNotFoundException unused) {
                    activity.toastMessage(activity.getString(R.string.tip_android_market_app));
                    return;
                }
            case 6:
                // Same store-page logic as case 5, but started from the About screen.
                AboutActivity activity2 = (AboutActivity) target;
                String packageName2 = activity2.getPackageName();
                try {
                    activity2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName2)));
                    return;
                } catch (ActivityNotFoundException unused2) {
                    activity2.toastMessage(activity2.getString(R.string.tip_android_market_app));
                    return;
                }
            case 7:
                ((AddComplainActivity) target).finish();
                return;
            case 8:
                ((BooleanCallback) target).onResult(false);
                return;
            case 9:
                BatchSetScoreClickListener listener = (BatchSetScoreClickListener) target;
                Intent resultIntent = listener.activity.getIntent();
                // The activity hands back its own launching intent as the result data.
                listener.activity.setResult(Activity.RESULT_CANCELED, resultIntent);
                // setResult comes before finish so the calling activity receives the canceled
                // result.
                listener.activity.finish();
                return;
            case 10:
                ((ChangeEmailActivity) target).finish();
                return;
            case 11:
                ChangeMobileActivity activity3 = (ChangeMobileActivity) target;
                // Returns RESULT_OK and passes the activity's own launching intent back as the
                // result data.
                activity3.setResult(Activity.RESULT_OK, activity3.getIntent());
                activity3.finish();
                return;
            case 12:
                ChangePwdActivity activity4 = (ChangePwdActivity) target;
                // RESULT_OK with no data intent; cases 13, 21, 28 and the default follow the same
                // pattern.
                activity4.setResult(Activity.RESULT_OK);
                activity4.finish();
                return;
            case 13:
                CreateGroupActivity activity5 = (CreateGroupActivity) target;
                activity5.setResult(Activity.RESULT_OK);
                activity5.finish();
                return;
            case 14:
                ((CreateGroupNoticeActivity) target).finish();
                return;
            case 15:
                DeactivateAccountViewModel vm3 = (DeactivateAccountViewModel) ((DeactivateAccountActivity) target).getViewModel();
                // loading is the guard flag; only the first confirmation starts the deactivation
                // task.
                if (!vm3.loading) {
                    vm3.loading = true;
                    BaseView bv = vm3.view;
                    if (bv != null) {
                        ((DeactivateAccountView) bv).startIndicatorWithMessage();
                    }
                    new ViewModelTask(vm3, 10).execute(new Void[0]);
                    return;
                }
                return;
            case 16:
                EditExamReviewViewModel vm4 = (EditExamReviewViewModel) ((EditExamReviewClickListener) target).activity.getViewModel();
                // submitted is tested and then set, so the review is submitted at most once per
                // view model unless something else resets the flag.
                if (!vm4.submitted) {
                    vm4.submitted = Boolean.TRUE;
                    BaseView bv2 = vm4.view;
                    if (bv2 != null) {
                        ((EditExamReviewBaseView) bv2).startIndicatorWithMessage();
                    }
                    // Uses BackgroundTask, whose constructor takes the code first and the view
                    // model second, unlike ViewModelTask.
                    new BackgroundTask(9, vm4).execute(new Void[0]);
                    return;
                }
                return;
            case 17:
                ((EditQuestionNoteClickListener) target).activity.finish();
                return;
            case 18:
                GroupNoticeDetailViewModel vm5 = (GroupNoticeDetailViewModel) ((NoticeDetailClickListener) target).$activity.getViewModel();
                // loaded guards a single start; no busy indicator is shown for this task.
                if (!vm5.loaded) {
                    vm5.loaded = true;
                    new BackgroundTask(16, vm5).execute(new Void[0]);
                    return;
                }
                return;
            case 19:
                ImportDataActivity activity6 = (ImportDataActivity) target;
                // The backup name comes from the trimmed text field.
                String obj = activity6.nameEdit.getText().toString().trim();
                if (obj.length() == 0) {
                    obj = "";
                }
                // The keyboard and status line are reset before the guard check, so they change
                // even when no new download starts.
                activity6.hideKeyboard();
                activity6.statusView.setText("");
                activity6.statusView.setVisibility(View.GONE);
                ImportDataViewModel vm6 = (ImportDataViewModel) activity6.getViewModel();
                String str = activity6.backupFilePath;
                // dataReady prevents a second import task; once set, later confirmations only
                // clear the status line.
                if (!vm6.dataReady) {
                    vm6.dataReady = true;
                    BaseView bv3 = vm6.view;
                    if (bv3 != null) {
                        ((ImportDataView) bv3).startIndicatorWithMessage(MTestMApplication.sContext.getString(R.string.tip_downloading_exam));
                    }
                    // The task gets the backup file path stored on the activity and the trimmed
                    // name.
                    new ExamDownloadTask(vm6, str, obj).execute(new Void[0]);
                    return;
                }
                return;
            case 20:
                ((ImportSaveExamActivity) target).finish();
                return;
            case 21:
                JoiningGroupInformationActivity activity7 = (JoiningGroupInformationActivity) target;
                activity7.setResult(Activity.RESULT_OK);
                activity7.finish();
                return;
            case 22:
                LocalExamDeleteListener listener2 = (LocalExamDeleteListener) target;
                // The activity is reached through listener.parent.holder.host. There is no
                // re-entry guard, so each confirmation starts its own delete keyed by the exam Id.
                LocalExamViewModel vm7 = (LocalExamViewModel) ((LocalExamActivity) listener2.parent.holder.host).getViewModel();
                // The delete task is keyed by the Id of the exam behind the folder item the
                // listener was built for.
                String pid = listener2.folderItem.getExam().Id();
                new DeleteLocalTask(vm7, pid, 1).execute(new Void[0]);
                return;
            case 23:
                LocalExamBSelectViewModel vm8 = (LocalExamBSelectViewModel) ((LocalExamBSelectClickListener) target).activity.getViewModel();
                // A task starts only when at least one item is selected. The AppRegistry
                // notification below fires either way.
                if (vm8.countSelected() != 0) {
                    BaseView bv4 = vm8.view;
                    if (bv4 != null) {
                        ((LocalExamBSelectBaseView) bv4).startIndicatorWithMessage(MTestMApplication.sContext.getString(R.string.tip_syncing) + "...");
                    }
                    new SelectFolderItemsTask(vm8, 1).execute(new Void[0]);
                }
                AppRegistry.getInstance().notifyChanged();
                return;
            case 24:
                // The target holder's owner is an OptionClickListener, and that listener's owner
                // is the answer activity.
                OptionClickListener listener3 = (OptionClickListener) ((ExamPageHolder) target).owner;
                MemberExamAnswerViewModel vm9 = (MemberExamAnswerViewModel) ((MemberExamAnswerActivity) listener3.owner).getViewModel();
                // There is no guard flag here, so every confirmation starts another task.
                BaseView bv5 = vm9.view;
                if (bv5 != null) {
                    ((MemberExamAnswerBaseView) bv5).startIndicatorWithMessage();
                }
                new BackgroundTask(21, vm9).execute(new Void[0]);
                return;
            case 25:
                MyJoinedGroupInformationViewModel vm10 = (MyJoinedGroupInformationViewModel) ((MyJoinedGroupInformationActivity) target).getViewModel();
                // loaded makes the joined-group task run only once per view model.
                if (!vm10.loaded) {
                    vm10.loaded = true;
                    new JoinedGroupInfoTask(vm10, 1).execute(new Void[0]);
                    return;
                }
                return;
            case 26:
                MyProfileViewModel vm11 = (MyProfileViewModel) ((WeixinLinkClickListener) target).activity.getViewModel();
                // No guard flag; each press shows the indicator and starts a new task.
                BaseView bv6 = vm11.view;
                if (bv6 != null) {
                    ((ViewVariant95) bv6).startIndicatorWithMessage();
                }
                // The extra byte argument selects a different ViewModelTask constructor than the
                // two-argument form used in cases 0 and 2.
                new ViewModelTask(vm11, 19, (byte) 0).execute(new Void[0]);
                return;
            case 27:
                ((PQEditQuestionNoteClickListener) target).activity.finish();
                return;
            case 28:
                PublishExamActivity activity8 = (PublishExamActivity) target;
                activity8.setResult(Activity.RESULT_OK);
                activity8.finish();
                return;
            // Catches kind 29 and every value not listed above, and treats target as a
            // PublishHomeworkActivity.
            default:
                PublishHomeworkActivity activity9 = (PublishHomeworkActivity) target;
                activity9.setResult(Activity.RESULT_OK);
                activity9.finish();
                return;
        }
    }
}
