/*
 * Handles the two buttons and the back action of ChangeMobileActivity. Modes 0 and 1 copy input
 * text into ChangeMobileViewModel. They then start a ChangeMobileTask only if codeSent is false,
 * setting it true first and showing the indicator when a view is attached. Any other mode finishes
 * the activity.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.task2.ChangeMobileTask;
import app.view.ChangeMobileView;

import com.quasavo.mtestm.viewmodel.ChangeMobileViewModel;

public final class ChangeMobileClickListener implements View.OnClickListener {
    // Selects which button of the activity this listener serves.
    public final int mode;
    public final ChangeMobileActivity activity;

    public ChangeMobileClickListener(final ChangeMobileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(mode) {
            case 0: {
                // Mode 0 copies the code, the mobile number and the passwordInput text, stored as
                // countryCode, then starts task mode 0.
                final ChangeMobileActivity activity = this.activity;
                ((ChangeMobileViewModel)activity.getViewModel()).smsCode = activity.codeInput.getText().toString();
                ((ChangeMobileViewModel)activity.getViewModel()).mobile = activity.mobileInput.getText().toString();
                ((ChangeMobileViewModel)activity.getViewModel()).countryCode = activity.passwordInput.getText().toString();
                ChangeMobileViewModel viewModel = (ChangeMobileViewModel)activity.getViewModel();
                // codeSent acts as a busy flag. Nothing in this class clears it, so later taps are
                // ignored until other code resets it.
                if (!viewModel.codeSent) {
                    viewModel.codeSent = true;
                    if (viewModel.view != null) {
                        ((ChangeMobileView) viewModel.view).startIndicatorWithMessage();
                    }
                    new ChangeMobileTask(viewModel, 0).execute(new Void[0]);
                    break;
                }
                break;
            }
            case 1: {
                // Mode 1 reads only the mobile number and starts task mode 1. It shares the
                // codeSent guard with mode 0, so whichever mode runs first blocks the other.
                final ChangeMobileActivity activity = this.activity;
                ((ChangeMobileViewModel)activity.getViewModel()).mobile = activity.mobileInput.getText().toString();
                ChangeMobileViewModel viewModel = (ChangeMobileViewModel)activity.getViewModel();
                if (!viewModel.codeSent) {
                    viewModel.codeSent = true;
                    if (viewModel.view != null) {
                        ((ChangeMobileView) viewModel.view).startIndicatorWithMessage();
                    }
                    new ChangeMobileTask(viewModel, 1).execute(new Void[0]);
                    break;
                }
                break;
            }
            default: {
                this.activity.finish();
                break;
            }
        }
    }
}
