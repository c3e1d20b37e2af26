/*
 * Resets a password on a background thread, either by user name or by mobile number with a
 * verification code, or requests such a code, and leaves the outcome in result and errorMessage.
 * In mode 0 the view model's countdown selects the path. 0 resets by userName, 1 resets with
 * account, newPassword and confirmPassword after validation, and other values do nothing. Any
 * other mode requests a reset code for account. onPostExecute stops the indicator, shows a dialog
 * matching the countdown path or starts the countdown helper on success, alerts errorMessage on
 * failure, and always clears sent.
 */
package app.task2;

import app.view.ResetPasswordView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ResetPasswordActivity;
import com.quasavo.mtestm.activity.ResetPasswordDialogListener;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.viewmodel.ResetPasswordViewModel;
import text.StringUtil;
import app.view.BaseView;
import app.task.AsyncTaskBase;

public final class ResetPasswordTask extends AsyncTaskBase{
    // 0: reset the password, otherwise: request a mobile verification code
    public final int mode;

    public final ResetPasswordViewModel viewModel;
    /**
     * Stays -1 until a server call returns 0; validation failures and unknown countdown values
     * leave it at -1.
     */
    public int result = -1;
    /**
     * Stays empty when countdown is neither 0 nor 1, so the alert then shows empty text.
     */
    public String errorMessage = "";

    public ResetPasswordTask(ResetPasswordViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                // countdown chooses between the user-name path (0) and the mobile path (1).
                if (this.viewModel.countdown == 0) {
                    if (StringUtil.isEmpty(this.viewModel.userName)) {
                        this.errorMessage = BaseApplication.sContext.getString(R.string.inputUserName);
                        return;
                    }
                    MTOAccount account = ViewUtilsBase.getAccount();
                    // The reset call takes only userName; a nonzero code takes the account's error
                    // text.
                    this.result = account.resetUserPassword(this.viewModel.userName);
                    if (this.result != 0) {
                        this.errorMessage = account.getError().getLocalizedMessage();
                        return;
                    }
                    return;
                } else if (this.viewModel.countdown == 1) {
                    // Checks run in order and stop at the first failure: account and newPassword
                    // must be non-empty; confirmPassword must pass isStrongPassword, be non-empty
                    // and equal code exactly; and account must be 11 characters long.
                    if (StringUtil.isEmpty(this.viewModel.account)) {
                        this.errorMessage = BaseApplication.sContext.getString(R.string.inputMobile);
                        return;
                    } else if (StringUtil.isEmpty(this.viewModel.newPassword)) {
                        this.errorMessage = BaseApplication.sContext.getString(R.string.inputMobileCode);
                        return;
                    } else if (!ViewUtilsBase.isStrongPassword(this.viewModel.confirmPassword)) {
                        this.errorMessage = BaseApplication.sContext.getString(R.string.emailinvalid);
                        return;
                    } else if (StringUtil.isEmpty(this.viewModel.confirmPassword)) {
                        this.errorMessage = BaseApplication.sContext.getString(R.string.inputEmail);
                        return;
                    } else if (this.viewModel.confirmPassword.compareTo(this.viewModel.code) != 0) {
                        this.errorMessage = BaseApplication.sContext.getString(R.string.emailnotequalone);
                        return;
                    } else if (this.viewModel.account.length() != 11) {
                        this.errorMessage = BaseApplication.sContext.getString(R.string.mobilenumberinvalid);
                        return;
                    } else {
                        MTOAccount account2 = ViewUtilsBase.getAccount();
                        // Sends account, newPassword and confirmPassword; 0 means the password was
                        // reset.
                        this.result = account2.mobileResetUserPassword(this.viewModel.account, this.viewModel.newPassword, this.viewModel.confirmPassword);
                        if (this.result != 0) {
                            this.errorMessage = account2.getError().getLocalizedMessage();
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Only the length of account is tested, e.g. 10 characters fail before any server
                // call.
                if (this.viewModel.account.length() != 11) {
                    this.errorMessage = BaseApplication.sContext.getString(R.string.mobilenumberinvalid);
                    return;
                }
                MTOAccount account3 = ViewUtilsBase.getAccount();
                this.result = account3.requestMobileVCForResetPassword(this.viewModel.account);
                if (this.result != 0) {
                    this.errorMessage = account3.getError().getLocalizedMessage();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostExecute(Object taskResult) {
        switch (this.mode) {
            case 0:
                // The indicator is stopped before any dialog or alert, and each view call is
                // skipped when no view is attached.
                BaseView baseView = this.viewModel.view;
                if (baseView != null) {
                    ((ResetPasswordView) baseView).stopIndicator();
                }
                // On success the dialog depends on countdown read at this point: 0 shows resetauth
                // with userName, 1 shows resetdone, each with its own listener index.
                if (this.result == 0) {
                    BaseView baseView2 = this.viewModel.view;
                    // With no view attached both dialog branches are skipped, and sent is still
                    // cleared.
                    if (baseView2 != null && this.viewModel.countdown == 0) {
                        ResetPasswordActivity main = (ResetPasswordActivity) baseView2;
                        main.alertMessage(String.format(main.getString(R.string.resetauth), (
                                (ResetPasswordViewModel)main.getViewModel()).userName),
                                new ResetPasswordDialogListener(main, 0));
                    } else {
                        BaseView baseView3 = this.viewModel.view;
                        if (baseView3 != null && this.viewModel.countdown == 1) {
                            ResetPasswordActivity main2 = (ResetPasswordActivity) baseView3;
                            main2.alertMessage(main2.getString(R.string.resetdone), new ResetPasswordDialogListener(main2, 1));
                        }
                    }
                    this.viewModel.sent = false;
                    return;
                }
                // Failures, validation included, reach this alert.
                BaseView baseView4 = this.viewModel.view;
                if (baseView4 != null) {
                    ((ResetPasswordView) baseView4).alertMessage(this.errorMessage);
                }
                this.viewModel.sent = false;
                return;
            default:
                BaseView baseView5 = this.viewModel.view;
                if (baseView5 != null) {
                    ((ResetPasswordView) baseView5).stopIndicator();
                }
                // A successful code request starts the activity's countdown helper; a failed one
                // alerts instead.
                if (this.result == 0) {
                    BaseView baseView6 = this.viewModel.view;
                    if (baseView6 != null) {
                        ((ResetPasswordActivity) baseView6).countdownHelper.start();
                    }
                } else {
                    BaseView baseView7 = this.viewModel.view;
                    if (baseView7 != null) {
                        ((ResetPasswordView) baseView7).alertMessage(this.errorMessage);
                    }
                }
                // sent is cleared after every code request as well.
                this.viewModel.sent = false;
                return;
        }
    }
}
