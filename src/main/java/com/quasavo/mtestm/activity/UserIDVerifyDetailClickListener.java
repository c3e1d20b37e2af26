package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

/**
 * Clicks of the verified-ID screen. 0 opens the verification form to modify the name and ID
 * number, through the screen's launcher. 1 closes the screen.
 */
public final class UserIDVerifyDetailClickListener implements View.OnClickListener {
    public final UserIDVerifyDetailActivity activity;
    public final int mode;

    public UserIDVerifyDetailClickListener(UserIDVerifyDetailActivity userIDVerifyDetailActivity, int i) {
        this.activity = userIDVerifyDetailActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            Intent intent = new Intent();
            intent.setClass(this.activity, UserIDVerifyActivity.class);
            this.activity.launcher.launch(intent);
            return;
        }
        this.activity.finish();
    }
}
