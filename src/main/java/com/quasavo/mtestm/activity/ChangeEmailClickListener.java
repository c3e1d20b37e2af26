/*
 * Handles clicks on the email-change screen. Mode 0 copies the two text inputs into the shared
 * ChangeEmailViewModel and starts one ViewModelTask with code 8; any other mode finishes the
 * activity.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.async.ViewModelTask;

import com.quasavo.mtestm.viewmodel.ChangeEmailViewModel;

import app.view.BaseView;
import app.view.ChangeEmailView;

public final class ChangeEmailClickListener implements View.OnClickListener {
    public final int mode;
    public final ChangeEmailActivity activity;

    public ChangeEmailClickListener(ChangeEmailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                activity.finish();
                break;
            }
            case 0: {
                ChangeEmailActivity me = activity;
                ((ChangeEmailViewModel) me.getViewModel()).email = me.passwordInput.getText().toString();
                ((ChangeEmailViewModel) me.getViewModel()).verificationCode = me.emailInput.getText().toString();
                ChangeEmailViewModel v = (ChangeEmailViewModel) me.getViewModel();
                // emailVerified is set before the task starts, so later taps find it true and do
                // nothing. Nothing in this listener clears it again.
                if (!v.emailVerified) {
                    v.emailVerified = true;
                    ChangeEmailView one = (ChangeEmailView)v.view;
                    // A null view only skips the progress indicator; the task still runs.
                    if (one != null) {
                        one.startIndicatorWithMessage();
                    }
                    new ViewModelTask(v, 8, (byte) 0).execute(new Void[0]);
                    break;
                }
                break;
            }
        }
    }
}
