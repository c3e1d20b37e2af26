package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.view.BaseView;
import app.task2.ChangePwdVerifyCodeTask;
import app.task2.UpdatePasswordTask;
import app.util3.ViewUtilsBase;
import app.view.ChangePwdView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ChangePwdViewModel;

/**
 * Handles every click on ChangePwdActivity, and the mode fixed at construction picks the action.
 * Mode 0 shows the cursor, 1 cancels, 2 submits, 3 and 4 request a code or a protected-password
 * code, and any other mode switches the reset method. Submit re-reads resetMethod, validates the
 * fields in order, and on success starts UpdatePasswordTask with that method number. Errors are
 * shown as toasts through the view model's view. The view model's pwdChanged flag is set before
 * any task starts and blocks further starts while true; nothing here clears it.
 */
public final class ChangePwdClickListener implements View.OnClickListener {

    /**
     * Fixed per instance; the activity registers separate instances with kinds 0 to 5 on different
     * views.
     */
    public final int mode;
    public final ChangePwdActivity activity;

    public ChangePwdClickListener(ChangePwdActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                // The old-password field shows its cursor once it has been tapped.
                this.activity.currentPwdInput.setCursorVisible(true);
                break;
            case 1:
                // The caller sees the screen as cancelled.
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finish();
                break;
            case 2:
                // Mode 0 sends the old password. Checks run in order and the first failure shows a
                // toast and stops: empty old password, empty new password, weak new password, then
                // mismatch.
                if (((ChangePwdViewModel) this.activity.getViewModel()).resetMethod == 0) {
                    ChangePwdViewModel viewModel = (ChangePwdViewModel) this.activity.getViewModel();
                    String oldPwd = this.activity.currentPwdInput.getText().toString();
                    String newPwd = this.activity.newPwdInput.getText().toString();
                    String confirmPwd = this.activity.confirmPwdInput.getText().toString();
                    // Example: old "a" with an empty new password shows only the
                    // input_new_password toast; no task starts.
                    if (TextUtils.isEmpty(oldPwd)) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.input_old_password));
                        }
                    } else if (TextUtils.isEmpty(newPwd)) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.input_new_password));
                        }
                    } else if (!ViewUtilsBase.isStrongPassword(newPwd)) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.password_invalid_format));
                        }
                    } else if (newPwd.compareTo(confirmPwd) != 0) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.password_not_match));
                        }
                    } else if (!viewModel.pwdChanged) {
                        viewModel.pwdChanged = true;
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).startIndicatorWithMessage();
                        }
                        // Method 0 tells the task that the first credential is the old password.
                        new UpdatePasswordTask(viewModel, oldPwd, newPwd, 0).execute(new Void[0]);
                    }
                } else if (((ChangePwdViewModel) this.activity.getViewModel()).resetMethod == 1) {
                    ChangePwdViewModel viewModel = (ChangePwdViewModel) this.activity.getViewModel();
                    String code = this.activity.codeInput.getText().toString();
                    String newPwd = this.activity.newPwdInput.getText().toString();
                    String confirmPwd = this.activity.confirmPwdInput.getText().toString();
                    // In code mode the view model's hasOldPwd must be true before anything else is
                    // checked; otherwise the user is told to request a code first.
                    if (!viewModel.hasOldPwd) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.request_code_first));
                        }
                    } else if (TextUtils.isEmpty(code)) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.input_verification_code));
                        }
                    } else if (TextUtils.isEmpty(newPwd)) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.input_new_password));
                        }
                    } else if (!ViewUtilsBase.isStrongPassword(newPwd)) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.password_invalid_format));
                        }
                    } else if (newPwd.compareTo(confirmPwd) != 0) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.password_not_match));
                        }
                    } else if (!viewModel.pwdChanged) {
                        viewModel.pwdChanged = true;
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).startIndicatorWithMessage();
                        }
                        // The code goes where mode 0 passes the old password, with method 1.
                        new UpdatePasswordTask(viewModel, code, newPwd, 1).execute(new Void[0]);
                    }
                } else if (((ChangePwdViewModel) this.activity.getViewModel()).resetMethod == 2) {
                    ChangePwdViewModel viewModel = (ChangePwdViewModel) this.activity.getViewModel();
                    String code = this.activity.protectedInput.getText().toString();
                    String newPwd = this.activity.newPwdInput.getText().toString();
                    String confirmPwd = this.activity.confirmPwdInput.getText().toString();
                    // In protected-password mode the gate is the view model's canSkip, with the
                    // same request-code-first toast when it is false.
                    if (!viewModel.canSkip) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.request_code_first));
                        }
                    } else if (TextUtils.isEmpty(code)) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.input_verification_code));
                        }
                    } else if (TextUtils.isEmpty(newPwd)) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.input_new_password));
                        }
                    } else if (!ViewUtilsBase.isStrongPassword(newPwd)) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.password_invalid_format));
                        }
                    } else if (newPwd.compareTo(confirmPwd) != 0) {
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).toastMessage(BaseApplication.sContext.getString(R.string.password_not_match));
                        }
                    } else if (!viewModel.pwdChanged) {
                        viewModel.pwdChanged = true;
                        BaseView view = viewModel.view;
                        if (view != null) {
                            ((ChangePwdView) view).startIndicatorWithMessage();
                        }
                        // The protected-password input is sent as the credential, with method 2.
                        new UpdatePasswordTask(viewModel, code, newPwd, 2).execute(new Void[0]);
                    }
                }
                break;
            // Requests a verification code for sendCodeView. It uses the same pwdChanged guard as
            // submit, so a request in flight also blocks a submit, and the reverse.
            case 3: {
                ChangePwdViewModel viewModel = (ChangePwdViewModel) this.activity.getViewModel();
                if (!viewModel.pwdChanged) {
                    viewModel.pwdChanged = true;
                    BaseView view = viewModel.view;
                    if (view != null) {
                        ((ChangePwdView) view).startIndicatorWithMessage();
                    }
                    new ChangePwdVerifyCodeTask(viewModel, 0).execute(new Void[0]);
                }
                break;
            }
            case 4: {
                ChangePwdViewModel viewModel = (ChangePwdViewModel) this.activity.getViewModel();
                if (!viewModel.pwdChanged) {
                    viewModel.pwdChanged = true;
                    BaseView view = viewModel.view;
                    if (view != null) {
                        ((ChangePwdView) view).startIndicatorWithMessage();
                    }
                    // Kind 1 asks ChangePwdVerifyCodeTask for the protected-password code instead
                    // of the plain code (kind 0).
                    new ChangePwdVerifyCodeTask(viewModel, 1).execute(new Void[0]);
                }
                break;
            }
            // Reached by mode 5 and any unlisted mode. The next mode is chosen from the switch
            // text that updateModeView wrote. Example: in mode 0 with text
            // forget_password_by_code, resetMethod becomes 1 and the code panel shows with the
            // text use_old_password. Text matching none of the three strings changes nothing.
            default:
                if (this.activity.modeSwitchView.getText().toString().compareTo(
                        this.activity.getString(R.string.forget_password_by_code)) == 0) {
                    ((ChangePwdViewModel) this.activity.getViewModel()).resetMethod = 1;
                    this.activity.updateModeView();
                } else if (this.activity.modeSwitchView.getText().toString().compareTo(
                        this.activity.getString(R.string.forget_password_by_protected_password)) == 0) {
                    ((ChangePwdViewModel) this.activity.getViewModel()).resetMethod = 2;
                    this.activity.updateModeView();
                } else if (this.activity.modeSwitchView.getText().toString().compareTo(
                        this.activity.getString(R.string.use_old_password)) == 0) {
                    ((ChangePwdViewModel) this.activity.getViewModel()).resetMethod = 0;
                    this.activity.updateModeView();
                }
                break;
        }

    }
}
