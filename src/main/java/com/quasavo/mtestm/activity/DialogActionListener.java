/*
 * Handles a dialog button press for a base activity by choosing one action from mode. The actions
 * are: start the change-mobile, verify-mobile, login or identity-verification screen; open this
 * app's store page; or start a VIP purchase with a source label. The code that builds the listener
 * picks the mode, and the which argument is ignored. Modes 2 and 6 run identical code, as do modes
 * 3 and 7.
 */
package com.quasavo.mtestm.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quasavo.mtestm.BaseApplication;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final BaseActivity activity;

    public DialogActionListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                BaseActivity activity = this.activity;

                Intent intent = new Intent(activity, ChangeMobileActivity.class);
                intent.putExtra("isLink", 0);
                activity.startActivity(intent);

                break;
            }
            case 1:
                this.activity.startActivity(
                        new Intent(this.activity, VerifyMobileActivity.class));
                break;
            case 2: {
                Intent intent = new Intent();

                // The login intent's target class is set against the application-wide context held
                // in BaseApplication, but the intent is started from this activity.
                intent.setClass(BaseApplication.sContext, LoginActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case 3: {
                BaseActivity activity = this.activity;
                String packageName = activity.getPackageName();
                try {
                    // Builds a market: URI from this app's package name so a store app opens its
                    // details page. If no activity can handle it, ActivityNotFoundException is
                    // caught and a toast is shown instead of the app crashing.
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    activity.toastMessage(activity.getString(2131821465));
                }
                break;
            }
            case 4:
                // Modes 4 and 5 differ only in the source label string handed to purchaseVIP.
                this.activity.purchaseVIP("我的题库");
                break;
            case 5:
                this.activity.purchaseVIP("AI解析");
                break;
            case 6: {
                Intent intent = new Intent();

                intent.setClass(BaseApplication.sContext, LoginActivity.class);
                this.activity.startActivity(intent);
                break;
            }
            case 7: {
                BaseActivity activity = this.activity;
                String packageName = activity.getPackageName();
                try {
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    activity.toastMessage(activity.getString(2131821465));
                }
                break;
            }
            // Every mode not matched above, including negative values, opens identity
            // verification.
            default: {
                Intent intent = new Intent();

                intent.setClass(this.activity, UserIDVerifyActivity.class);
                this.activity.startActivity(intent);
                break;
            }
        }
    }

}
