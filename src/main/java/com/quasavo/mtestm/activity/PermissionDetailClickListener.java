/*
 * Handles the permission detail screen's two buttons: mode 0 closes it, and any other mode opens
 * the system settings page for this app.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class PermissionDetailClickListener implements View.OnClickListener {
    public final int mode;
    public final CNSystemPermissionDetailActivity activity;

    public PermissionDetailClickListener(CNSystemPermissionDetailActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                this.activity.finish();
                return;
            }
            default: {
                int n = CNSystemPermissionDetailActivity.INITIAL_MODE;
                // Opens this app's details page in the system settings
                Intent intent = new Intent();
                // Settings opens in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package URI built from the running app's package name picks whose details page
                // opens.
                intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                this.activity.startActivity(intent);
                return;
            }
        }
    }
}
