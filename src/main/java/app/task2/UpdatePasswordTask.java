/*
 * Changes the account password in one of three ways picked by mode: 0 calls updatePassword, 1
 * calls updatePasswordByMobile, and any other value calls updatePasswordByEmail. doInBackground
 * keeps the account's return value in resultCode and, on failure, the account's MTOError in error.
 * onPostExecute stops the indicator and shows either that error or a success dialog. Its three
 * branches behave the same, and each clears pwdChanged on the shared ChangePwdViewModel.
 */
package app.task2;

import android.content.Context;

import app.task.AsyncTaskBase;
import app.feedback.DialogActionListener;
import app.view.BaseView;
import app.util3.ViewUtilsBase;
import app.view.ChangePwdView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.ChangePwdActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.viewmodel.ChangePwdViewModel;

public final class UpdatePasswordTask extends AsyncTaskBase {
    /**
     * Passed second to each account call, after password.
     */
    public final String newPassword;
    public final String password;
    public final int mode;

    /**
     * Stays null on success and is set only when an account call returns non-zero. It is the error
     * object itself, not a text, that alertMessage receives.
     */
    public MTOError error = null;
    /**
     * onPostExecute tests this field, not error, to choose between the alert and the success
     * dialog; 0 means success.
     */
    public int resultCode = -1;
    public final ChangePwdViewModel viewModel;

    public UpdatePasswordTask(ChangePwdViewModel changePwdViewModel, String string, String string2, int i) {
        super();
        this.mode = i;
        this.viewModel = changePwdViewModel;
        this.password = string;
        this.newPassword = string2;
    }

    @Override
    public final void doInBackground(Object[] params) {
        // Every branch passes these as (password, newPassword), in that order.
        String str = this.newPassword;
        String str2 = this.password;
        MTOAccount account;
        Context context;
        switch (this.mode) {
            case 0:
                account = ViewUtilsBase.getAccount();
                // On a non-zero return, the error is read from the same account object right after
                // the call.
                this.resultCode = account.updatePassword(str2, str);
                if (this.resultCode != 0) {
                    this.error = account.getError();
                    return;
                }
                return;
            case 1:
                context = BaseApplication.sContext;
                account = ViewUtilsBase.getAccount();
                this.resultCode = account.updatePasswordByMobile(str2, str);
                if (this.resultCode != 0) {
                    this.error = account.getError();
                    return;
                }
                return;
            default:
                context = BaseApplication.sContext;
                account = ViewUtilsBase.getAccount();
                this.resultCode = account.updatePasswordByEmail(str2, str);
                if (this.resultCode != 0) {
                    this.error = account.getError();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        ChangePwdViewModel changePwdViewModel;
        switch (this.mode) {
            case 0:
                changePwdViewModel = this.viewModel;
                if (changePwdViewModel.view != null) {
                    ((ChangePwdView) changePwdViewModel.view).stopIndicator();
                }
                // All three modes use the same string resource and a DialogActionListener built
                // from 12 and the activity, so only the account call differs between them.
                if (this.resultCode != 0) {
                    if (changePwdViewModel.view != null) {
                        ((ChangePwdView) changePwdViewModel.view).alertMessage(this.error);
                    }
                } else if (changePwdViewModel.view != null) {
                    ChangePwdActivity changePwdActivity = (ChangePwdActivity) changePwdViewModel.view;
                    changePwdActivity.alertMessage(changePwdActivity.getString(2131821337), new DialogActionListener(12, changePwdActivity));
                }
                // Cleared on both outcomes, with or without a view.
                changePwdViewModel.pwdChanged = false;
                return;
            case 1:
                changePwdViewModel = this.viewModel;
                if (changePwdViewModel.view != null) {
                    ((ChangePwdView) changePwdViewModel.view).stopIndicator();
                }
                if (this.resultCode != 0) {
                    if (changePwdViewModel.view != null) {
                        ((ChangePwdView) changePwdViewModel.view).alertMessage(this.error);
                    }
                } else if (changePwdViewModel.view != null) {
                    ChangePwdActivity changePwdActivity = (ChangePwdActivity) changePwdViewModel.view;
                    changePwdActivity.alertMessage(changePwdActivity.getString(2131821337), new DialogActionListener(12, changePwdActivity));
                }
                changePwdViewModel.pwdChanged = false;
                return;
            default:
                changePwdViewModel = this.viewModel;
                if (changePwdViewModel.view != null) {
                    ((ChangePwdView) changePwdViewModel.view).stopIndicator();
                }
                if (this.resultCode != 0) {
                    if (changePwdViewModel.view != null) {
                        ((ChangePwdView) changePwdViewModel.view).alertMessage(this.error);
                    }
                } else if (changePwdViewModel.view != null) {
                    ChangePwdActivity changePwdActivity = (ChangePwdActivity) changePwdViewModel.view;
                    changePwdActivity.alertMessage(changePwdActivity.getString(2131821337), new DialogActionListener(12, changePwdActivity));
                }
                changePwdViewModel.pwdChanged = false;
                return;
        }
    }
}
