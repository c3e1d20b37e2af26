/*
 * Handles dialog button taps on the local exam detail screen. Action 0 opens the VIP purchase
 * screen. Any other action shows a loading toast and asks the app repository to load a reward,
 * passing the activity twice along with 5.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;

public final class LocalExamDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final LocalExamDetailActivity activity;

    public LocalExamDialogClickListener(LocalExamDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                LocalExamDetailActivity ctx = this.activity;
                // Neither the dialog nor the pressed button is used; only the action code matters.
                ctx.startActivity(new Intent(ctx, PayVIPUserActivity.class));
                break;
            default:
                // Without an ad controller the tap does nothing, not even the loading toast.
                if (ViewUtilsBase.appRepository != null) {
                    activity.toastMessage(activity.getString(R.string.msg_loading));
                    ViewUtilsBase.appRepository.loadReward(activity, 5, activity);
                }
        }
    }
}
