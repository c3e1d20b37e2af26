/*
 * Handles the identity check screen's two actions. Index 0 reads the trimmed name and id number,
 * refreshes the application's last splash ad time and checks the cached ad callback. Any other
 * index cancels and closes the screen.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.view.View;

import ad.media.AdCallbacks;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;

public final class UserIdVerifyClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final UserIDVerifyActivity activity;

    public UserIdVerifyClickListener(UserIDVerifyActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionIndex) {
            case 0:
                UserIDVerifyActivity userIDVerifyActivity = this.activity;
                userIDVerifyActivity.nameInput.getText().toString().trim();
                userIDVerifyActivity.idNumberInput.getText().toString().trim();
                // Runs on every tap of action 0, whatever the inputs hold.
                BaseApplication.getInstance().refreshLastSplashAdTime();
                AdCallbacks adViewCallback = ViewUtilsBase.cacheStore;
                if (adViewCallback != null) {
                    adViewCallback.getClass();
                    break;
                }
                break;
        default:
            Activity activity = this.activity;
            // The launching intent is returned unchanged.
            activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
            activity.finish();
            break;
        }
    }
}
