/*
 * Serves as one dialog button handler for many screens. mode picks the branch, and target is cast
 * to the type that branch expects, so a mismatched pair throws ClassCastException when the button
 * is pressed. Some branches only finish an activity or set a flag on a view model. Others open a
 * further confirmation dialog, start a background task behind a busy flag, or validate a form and
 * start an exam upload. The which argument is ignored; only mode decides the action.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberMarkModel;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;
import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;
import com.quasavo.mtestm.viewmodel.HomeworkDetailViewModel;
import com.quasavo.mtestm.viewmodel.HomeworkHistoryViewModel;
import com.quasavo.mtestm.viewmodel.MemberAnswerSituationViewModel;
import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.SettingsViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestm.viewmodel.UpdateExamViewModel;
import com.quasavo.mtestm.viewmodel.UploadExamViewModel;
import com.quasavo.mtestm.viewmodel.UserHomeViewModel;
import com.quasavo.mtestmcn.SplashActivity;

import account.ShareExamFragment;
import app.async.ViewModelTask;
import app.dialog.AlertDialogBuilder;
import app.dialog.AlertDialogWindow;
import app.task2.SettingsMaintenanceTask;
import app.util3.ViewUtilsBase;
import app.view.SettingsView;
import app.view.UpdateExamView;
import app.view.UploadExamView;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog action is performed; target is cast accordingly.
    public final int mode;
    /**
     * Its type depends on mode: an activity, a fragment, another listener whose activity field is
     * read, or a view model.
     */
    public final Object target;

    public DialogClickListener(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (mode) {
            case 0: {
                // Modes 0, 1, 6, 8 and 10 finish the activity given as target; only mode 8 sets a
                // result first.
                final RegisterActivity activity = (RegisterActivity)target;
                activity.finish();
                break;
            }
            case 1: {
                final RegisterCompanyActivity activity = (RegisterCompanyActivity)target;
                activity.finish();
                break;
            }
            case 2: {
                final Context context = ((SettingsCheckChangeListener)target).activity;
                // Mode 2 opens a second confirmation dialog on the activity held by the
                // SettingsCheckChangeListener. prepare() is called after the title is set and
                // before the button texts.
                final AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.title = context.getText(2131820701);
                builder.prepare();
                builder.positiveText = context.getText(2131821517);
                builder.negativeText = context.getText(android.R.string.cancel);
                // Its positive button routes to ExamPageHolder mode 26, with this listener as
                // the target.
                builder.positiveCallback = new ExamPageHolder(26, this);
                new AlertDialogWindow(builder).show();
                break;
            }
            case 3: {
                final SettingsViewModel viewModel = (SettingsViewModel)((SettingsClickListener)target).activity.getViewModel();
                // Modes 3, 4 and 5 follow one pattern. A view model flag stops the same
                // SettingsMaintenanceTask from starting twice, the flag is set before the task
                // starts, and the indicator shows only when a view is attached. Task mode 1 goes
                // with isCheckingCache, 2 with isEmpty and 0 with isSyncing.
                if (!viewModel.isCheckingCache) {
                    viewModel.isCheckingCache = true;
                    if (viewModel.view != null) {
                        ((SettingsView) viewModel.view).startIndicatorWithMessage();
                    }
                    new SettingsMaintenanceTask(viewModel, 1).execute(new Void[0]);
                    break;
                }
                break;
            }
            case 4: {
                final SettingsViewModel viewModel = (SettingsViewModel)((SettingsClickListener)target).activity.getViewModel();
                // isEmpty serves here as the guard flag for task mode 2, in the same way the other
                // two modes use their flags.
                if (!viewModel.isEmpty) {
                    viewModel.isEmpty = true;
                    if (viewModel.view != null) {
                        ((SettingsView) viewModel.view).startIndicatorWithMessage();
                    }
                    new SettingsMaintenanceTask(viewModel, 2).execute(new Void[0]);
                    break;
                }
                break;
            }
            case 5: {
                final SettingsViewModel viewModel = (SettingsViewModel)((SettingsClickListener)target).activity.getViewModel();
                if (!viewModel.isSyncing) {
                    viewModel.isSyncing = true;
                    if (viewModel.view != null) {
                        ((SettingsView) viewModel.view).startIndicatorWithMessage();
                    }
                    new SettingsMaintenanceTask(viewModel, 0).execute(new Void[0]);
                    break;
                }
                break;
            }
            case 6: {
                final UpdateExamActivity activity = (UpdateExamActivity)target;
                activity.finish();
                break;
            }
            case 7: {
                final UploadExamClickListener listener = (UploadExamClickListener)target;
                // Any level position other than 0 sets isPrivate, and randomQuestions is true only
                // at type position 0. All form values are stored in the view model before any
                // check runs, so they are kept even when a check below returns early.
                final boolean examLevel = listener.activity.levelSpinner.getSelectedItemPosition() != 0;
                ((UploadExamViewModel)listener.activity.getViewModel()).title = listener.activity.titleEdit.getText().toString();
                ((UploadExamViewModel)listener.activity.getViewModel()).version = listener.activity.tagEdit.getText().toString();
                ((UploadExamViewModel)listener.activity.getViewModel()).isPrivate = examLevel;
                ((UploadExamViewModel)listener.activity.getViewModel()).optionNoType = listener.activity.subjectSpinner.getSelectedItemPosition();
                ((UploadExamViewModel)listener.activity.getViewModel()).randomQuestions = listener.activity.typeSpinner.getSelectedItemPosition() == 0;
                ((UploadExamViewModel)listener.activity.getViewModel()).desc = listener.activity.descEdit.getText().toString();
                ((UploadExamViewModel)listener.activity.getViewModel()).keywords = listener.activity.noteEdit.getText().toString();
                ((UploadExamViewModel)listener.activity.getViewModel()).updates = listener.activity.extraEdit.getText().toString();
                // On the CN build with no current company, an unverified mobile is reported first
                // and an expired one second. Either case returns before the field checks.
                if (ViewUtilsBase.isMtestmCn() && ViewUtilsBase.getAccount().getCurrentCompanyId().length() <= 0) {
                    if (!ViewUtilsBase.getAccount().mobileVerified()) {
                        listener.activity.alertMobileVerifyMessage();
                        return;
                    }
                    if (ViewUtilsBase.getAccount().mobileIsExpired()) {
                        listener.activity.alertMobileExpiredMessage();
                        return;
                    }
                }
                final UploadExamViewModel uploadExamViewModel = (UploadExamViewModel)listener.activity.getViewModel();
                // Checks title, then version, then description, and reports only the first empty one.
                // If no view is attached, nothing is shown and no upload starts.
                if (TextUtils.isEmpty(uploadExamViewModel.title)) {
                    if (uploadExamViewModel.view != null) {
                        ((UploadExamView) uploadExamViewModel.view).alertMessage(BaseApplication.sContext.getString(2131821331));
                    }
                }
                else if (TextUtils.isEmpty(uploadExamViewModel.version)) {
                    if (uploadExamViewModel.view != null) {
                        ((UploadExamView) uploadExamViewModel.view).alertMessage(BaseApplication.sContext.getString(2131821341));
                    }
                }
                else if (TextUtils.isEmpty(uploadExamViewModel.desc)) {
                    if (uploadExamViewModel.view != null) {
                        ((UploadExamView) uploadExamViewModel.view).alertMessage(BaseApplication.sContext.getString(2131821210));
                    }
                }
                else {
                    if (ViewUtilsBase.isMtestmCn()) {
                        final String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                        // This check also treats a null company id as empty. An upload without a
                        // company is refused when the exam has no questions.
                        if (currentCompanyId == null || currentCompanyId.length() <= 0) {
                            // A count of zero shows a message and returns; any other count falls
                            // through to the upload.
                            final int sheetQuestionCount = uploadExamViewModel.exam.questionsCount();
                            if (sheetQuestionCount == 0) {
                                if (uploadExamViewModel.view != null) {
                                    ((UploadExamView) uploadExamViewModel.view).alertMessage(BaseApplication.sContext.getString(2131820847));
                                }
                                return;
                            }
                        }
                    }
                    // uploading is the busy flag. The steps run in order: keep the screen on, set
                    // the flag, show progress, then start ViewModelTask with code 27. If an upload
                    // is already running, the tap only stores the form values.
                    if (!uploadExamViewModel.uploading) {
                        if (uploadExamViewModel.view != null) {
                            ((UploadExamView) uploadExamViewModel.view).keepScreenOn(true);
                        }
                        uploadExamViewModel.uploading = true;
                        if (uploadExamViewModel.view != null) {
                            ((UploadExamView) uploadExamViewModel.view).startProgressWithMessage(BaseApplication.sContext.getString(2131821924));
                        }
                        new ViewModelTask(uploadExamViewModel, 27, (short)0).execute(new Void[0]);
                    }
                }
                // Returning here leaves the switch just as break would, because nothing follows
                // the switch.
                return;
            }
            case 8: {
                final UploadExamActivity activity2 = (UploadExamActivity)target;
                // The caller sees success when this screen closes.
                activity2.setResult(Activity.RESULT_OK);
                activity2.finish();
                break;
            }
            case 9: {
                final UserHomeViewModel viewModel2 = (UserHomeViewModel)((UserHomeClickListener)target).activity.getViewModel();
                // Mode 9 reloads the user through the view model of the activity held by the
                // UserHomeClickListener.
                viewModel2.loadUser();
                break;
            }
            case 10: {
                final SplashActivity activity3 = (SplashActivity)target;
                activity3.finish();
                break;
            }
            case 11: {
                final ShareExamFragment fragment = (ShareExamFragment)target;
                // Mode 11 asks the fragment to show its next notice.
                fragment.showNextNotice();
                break;
            }
            case 12: {
                final GroupHomeworkMemberMarkModel groupHomeworkMemberMarkModel = (GroupHomeworkMemberMarkModel)target;
                // Modes 12 to 20 take a view model itself as target. All of them except 15 and 18
                // only set one flag on it.
                groupHomeworkMemberMarkModel.membersLoaded = true;
                break;
            }
            case 13: {
                final GroupHomeworkMemberScoreModel groupHomeworkMemberScoreModel = (GroupHomeworkMemberScoreModel)target;
                groupHomeworkMemberScoreModel.membersLoaded = true;
                break;
            }
            case 14: {
                final HWQuestionMemberScoreVM hwQuestionMemberScoreVM = (HWQuestionMemberScoreVM)target;
                hwQuestionMemberScoreVM.scoresSubmitted = true;
                break;
            }
            case 15: {
                final HomeworkDetailViewModel homeworkDetailViewModel = (HomeworkDetailViewModel)target;
                final HomeworkDetailViewModel homeworkDetailViewModel2 = homeworkDetailViewModel;
                final HomeworkDetailViewModel homeworkDetailViewModel6 = homeworkDetailViewModel2;
                // Mode 15 sets loading and, when a view is attached, finishes that view after
                // casting it to HomeworkDetailActivity.
                homeworkDetailViewModel6.loading = true;
                if (homeworkDetailViewModel6.view != null) {
                    ((HomeworkDetailActivity) homeworkDetailViewModel2.view).finish();
                    break;
                }
                break;
            }
            case 16: {
                final HomeworkHistoryViewModel homeworkHistoryViewModel = (HomeworkHistoryViewModel)target;
                homeworkHistoryViewModel.dirty = true;
                break;
            }
            case 17: {
                final MemberAnswerSituationViewModel memberAnswerSituationViewModel = (MemberAnswerSituationViewModel)target;
                memberAnswerSituationViewModel.hasLoaded = true;
                break;
            }
            case 18: {
                final PublishHomeworkViewModel publishHomeworkViewModel = (PublishHomeworkViewModel)target;
                // Mode 18 calls publish with false.
                publishHomeworkViewModel.publish(false);
                break;
            }
            case 19: {
                final ServerExamDetailViewModel serverExamDetailViewModel = (ServerExamDetailViewModel)target;
                serverExamDetailViewModel.retryNeeded = true;
                break;
            }
            case 20: {
                final ShareExamFragmentViewModel shareExamFragmentViewModel = (ShareExamFragmentViewModel)target;
                shareExamFragmentViewModel.hasMore = true;
                break;
            }
            default: {
                ((UpdateExamView) ((UpdateExamViewModel)target).view).finish();
                break;
            }
        }
    }
}
