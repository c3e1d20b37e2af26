/*
 * Performs one of two mobile-number account operations for a ChangeMobileViewModel, chosen by
 * mode. doInBackground reads mobile, smsCode and countryCode from the view model, calls the
 * account from ViewUtilsBase, and leaves the outcome in resultCode and message. onPostExecute
 * reads those two fields to decide what the view shows. Both methods work on the same view model,
 * and onPostExecute clears its codeSent flag on every path.
 */
package app.task2;

import android.content.Context;

import app.task.AsyncTaskBase;
import app.feedback.DialogActionListener;
import app.view.BaseView;
import app.util3.ViewUtilsBase;
import app.view.ChangeMobileView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.ChangeMobileActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.viewmodel.ChangeMobileViewModel;
import text.StringUtil;

/**
 * Links a new mobile number in mode 0, or requests the SMS code for it in any other mode.
 * resultCode stays -1 when an input check fails, so onPostExecute shows message as an error without
 * any account call.
 */
public final class ChangeMobileTask extends AsyncTaskBase {
    /**
     * Fixed at construction, so doInBackground and onPostExecute always take matching branches.
     */
    public final int mode;
    public String message = "";
    public int resultCode = -1;
    public final ChangeMobileViewModel viewModel;

    public ChangeMobileTask(ChangeMobileViewModel changeMobileViewModel, int i) {
        super();
        this.mode = i;
        this.viewModel = changeMobileViewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                Context context = BaseApplication.sContext;
                MTOAccount account;
                // The field checks run only when the account's password is empty or a country code
                // is present. In any other case a message from another string resource is set and
                // no account call is made.
                if (ViewUtilsBase.getAccount().pwdIsEmpty() || !StringUtil.isEmpty(this.viewModel.countryCode)) {
                    // The first failing check sets the message. With mobile "12345" and a
                    // non-empty smsCode, the first two checks pass, the length check fails, and
                    // resultCode stays at -1.
                    if (StringUtil.isEmpty(this.viewModel.mobile)) {
                        this.message = context.getString(2131821165);
                        return;
                    } else if (StringUtil.isEmpty(this.viewModel.smsCode)) {
                        this.message = context.getString(2131821936);
                        return;
                    } else if (this.viewModel.mobile.length() != 11) {
                        this.message = context.getString(2131821047);
                        return;
                    } else {
                        account = ViewUtilsBase.getAccount();
                        // Reached only after all three checks pass. On a non-zero return, the
                        // account's error supplies the text.
                        this.resultCode = account.userLinkMobileByPassword(this.viewModel.countryCode, this.viewModel.mobile, this.viewModel.smsCode);
                        if (this.resultCode != 0) {
                            this.message = account.getError().getLocalizedMessage();
                            return;
                        }
                        return;
                    }
                }
                this.message = context.getString(2131821313);
                return;
            default:
                MTOAccount account2;
                // This mode has only the length check, so any 11-character mobile goes straight to
                // the code request.
                if (this.viewModel.mobile.length() != 11) {
                    this.message = BaseApplication.sContext.getString(2131821047);
                    return;
                }
                account2 = ViewUtilsBase.getAccount();
                this.resultCode = account2.requestMobileVCForLinkMobile(this.viewModel.mobile);
                if (this.resultCode != 0) {
                    this.message = account2.getError().getLocalizedMessage();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                ChangeMobileViewModel changeMobileViewModel = this.viewModel;
                if (changeMobileViewModel.view != null) {
                    ((ChangeMobileView) changeMobileViewModel.view).stopIndicator();
                }
                // Input-check failures and account failures both arrive here as a non-zero
                // resultCode and share this alert.
                if (this.resultCode != 0) {
                    if (changeMobileViewModel.view != null) {
                        ((ChangeMobileView) changeMobileViewModel.view).alertMessage(this.message);
                    }
                } else if (changeMobileViewModel.view != null) {
                    ChangeMobileActivity changeMobileActivity = (ChangeMobileActivity) changeMobileViewModel.view;
                    // The success text is a string resource formatted with the mobile from the
                    // activity's view model. It is shown with a DialogActionListener built from 11
                    // and the activity.
                    changeMobileActivity.alertMessage(String.format(changeMobileActivity.getString(2131821179), ((ChangeMobileViewModel) changeMobileActivity.getViewModel()).mobile), new DialogActionListener(11, changeMobileActivity));
                }
                // Cleared on success and on failure, and also when no view is attached.
                changeMobileViewModel.codeSent = false;
                return;
            default:
                changeMobileViewModel = this.viewModel;
                if (changeMobileViewModel.view != null) {
                    ((ChangeMobileView) changeMobileViewModel.view).stopIndicator();
                }
                // In this mode, success starts the activity's countdownTimer instead of showing a
                // dialog.
                if (this.resultCode != 0) {
                    if (changeMobileViewModel.view != null) {
                        ((ChangeMobileView) changeMobileViewModel.view).alertMessage(this.message);
                    }
                } else if (changeMobileViewModel.view != null) {
                    ((ChangeMobileActivity) changeMobileViewModel.view).countdownTimer.start();
                }
                changeMobileViewModel.codeSent = false;
                return;
        }
    }
}
