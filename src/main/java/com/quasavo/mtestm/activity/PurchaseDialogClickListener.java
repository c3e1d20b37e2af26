/*
 * Each branch dismisses the dialog first. It then either opens the VIP purchase flow with a fixed
 * source label that differs per action, or, for ACTION_WATCH_AD, asks the app repository to load a
 * rewarded ad.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import ad.media.AdCallbacks;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.R;
import dialog.AppDialog;

public final class PurchaseDialogClickListener implements View.OnClickListener {

    public final int action;
    public final BaseActivity activity;
    public final AppDialog dialog;

    private static final int ACTION_PURCHASE_VIP = 0;
    private static final int ACTION_WATCH_AD = 1;

    public PurchaseDialogClickListener(BaseActivity activity, AppDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case ACTION_PURCHASE_VIP: {
                dialog.dismiss();
                activity.purchaseVIP("\u53bb\u5e7f\u544a");
                break;
            }
            case ACTION_WATCH_AD: {
                dialog.dismiss();
                // With no repository, the dialog just closes and nothing else happens.
                if (ViewUtilsBase.appRepository != null) {
                    activity.toastMessage(activity.getString(R.string.text_toast_ad_reported));
                    // The toast shows before the reward load starts; 7 and the AdCallbacks tag 13
                    // are passed through unchanged.
                    ViewUtilsBase.appRepository.loadReward(activity, 7, new AdCallbacks(13));
                }
                break;
            }
            // Action value 2 has no named constant. The default branch covers 3 and any other
            // value.
            case 2: {
                dialog.dismiss();
                activity.purchaseVIP("\u5373\u5c06\u5230\u671f");
                break;
            }
            default: {
                dialog.dismiss();
                activity.purchaseVIP("\u7b54\u9898\u7edf\u8ba1");
            }
        }
    }

}
