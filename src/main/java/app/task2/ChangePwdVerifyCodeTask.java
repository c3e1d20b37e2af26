/*
 * Requests a verification code for a password change, by mobile in mode 0 and by email in any
 * other mode. doInBackground stores the account's return value in resultCode and, on failure, the
 * error text in message. onPostExecute then stops the indicator and either alerts that text or
 * sets a view model flag and starts a timer. pwdChanged on the shared ChangePwdViewModel is
 * cleared on both paths.
 */
package app.task2;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.ChangePwdView;
import com.quasavo.mtestm.activity.ChangePwdActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.viewmodel.ChangePwdViewModel;

public final class ChangePwdVerifyCodeTask extends AsyncTaskBase {
    public final int mode;
    public String message = "";
    /**
     * Starts at -1 but each branch of doInBackground overwrites it with the account's return
     * value; 0 means success.
     */
    public int resultCode = -1;
    public final ChangePwdViewModel viewModel;

    public ChangePwdVerifyCodeTask(ChangePwdViewModel changePwdViewModel, int i) {
        super();
        this.mode = i;
        this.viewModel = changePwdViewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                MTOAccount account = ViewUtilsBase.getAccount();
                // The assignment sits inside the test, so resultCode holds the return value
                // whether or not the call failed.
                if ((this.resultCode = account.requestMobileVCForUpdatePwd()) != 0) {
                    this.message = account.getError().getLocalizedMessage();
                    return;
                }
                return;
            default:
                account = ViewUtilsBase.getAccount();
                if ((this.resultCode = account.requestEmailVCForUpdatePwd()) != 0) {
                    this.message = account.getError().getLocalizedMessage();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                ChangePwdViewModel changePwdViewModel = this.viewModel;
                if (changePwdViewModel.view != null) {
                    ((ChangePwdView) changePwdViewModel.view).stopIndicator();
                }
                // On success, the mobile branch sets hasOldPwd and starts pwdTimer, while the
                // email branch below sets canSkip and starts protectedTimer.
                if (this.resultCode != 0) {
                    if (changePwdViewModel.view != null) {
                        ((ChangePwdView) changePwdViewModel.view).alertMessage(this.message);
                    }
                } else {
                    // Set even when no view is attached; only the timer needs the view.
                    changePwdViewModel.hasOldPwd = true;
                    if (changePwdViewModel.view != null) {
                        ((ChangePwdActivity) changePwdViewModel.view).pwdTimer.start();
                    }
                }
                // Cleared on success and failure alike.
                changePwdViewModel.pwdChanged = false;
                return;
            default:
                changePwdViewModel = this.viewModel;
                if (changePwdViewModel.view != null) {
                    ((ChangePwdView) changePwdViewModel.view).stopIndicator();
                }
                if (this.resultCode != 0) {
                    if (changePwdViewModel.view != null) {
                        ((ChangePwdView) changePwdViewModel.view).alertMessage(this.message);
                    }
                } else {
                    changePwdViewModel.canSkip = true;
                    if (changePwdViewModel.view != null) {
                        ((ChangePwdActivity) changePwdViewModel.view).protectedTimer.start();
                    }
                }
                changePwdViewModel.pwdChanged = false;
                return;
        }
    }
}
