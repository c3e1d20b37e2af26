/*
 * Dialog button handler for ResetPasswordActivity that closes the activity.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;

public final class ResetPasswordDialogListener implements DialogInterface.OnClickListener {
    public final int TAG;
    public final ResetPasswordActivity activity;


    public ResetPasswordDialogListener(ResetPasswordActivity activity, int tag) {
        this.TAG = tag;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both branches call finish, so every tag and every pressed button closes the activity the
        // same way.
        if (this.TAG==0) {
            this.activity.finish();
        } else {
            this.activity.finish();
        }
    }


}
