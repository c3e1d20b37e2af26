/*
 * Dispatches LoginActivity dialog taps by mode. Mode 0 opens ChangePwdActivity and mode 1 opens
 * VerifyMobileActivity, each through a result launcher held by the activity. Any other mode
 * returns the view model to the login screen.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.quasavo.mtestm.viewmodel.LoginViewModel;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginDialogClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent();
                LoginActivity activity2 = activity;
                intent.setClass(activity2, ChangePwdActivity.class);
                // Launching through the activity's registered launcher delivers the result to that
                // activity's callback, not to this listener.
                activity2.thirdResultLauncher.launch(intent);
                break;
            }
            case 1: {
                Intent intent2 = new Intent();
                LoginActivity activity = this.activity;
                intent2.setClass(activity, VerifyMobileActivity.class);
                activity.fourthResultLauncher.launch(intent2);
                break;
            }
            default: {
                LoginViewModel viewModel = (LoginViewModel) activity.getViewModel();
                viewModel.showLoginScreen(false);
                break;
            }
        }
    }
}
