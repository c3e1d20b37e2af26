/*
 * Handles a button press in a dialog by running the action fixed at construction, not the pressed
 * button: action 0 starts a VIP purchase, and any other action loads a reward through the shared
 * app repository.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;

import com.quasavo.mtestm.R;

import app.util3.ViewUtilsBase;

public final class ChooseQuestionDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ChooseQuestionActivity activity;

    public ChooseQuestionDialogListener(ChooseQuestionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0: {
                this.activity.purchaseVIP("\u9009\u9898\u7ec3\u4e60");
                break;
            }
            default: {
                // With no repository set, a non-zero action does nothing at all, not even the
                // toast.
                if (ViewUtilsBase.appRepository != null) {
                    this.activity.toastMessage(this.activity.getString(R.string.processing_data));
                    // The ExamPageHolder callback with code 2 keeps a reference back to this
                    // listener, and through it to the activity.
                    ViewUtilsBase.appRepository.loadReward(this.activity, 4, new ExamPageHolder(2, this));
                }
            }
        }
    }
}
