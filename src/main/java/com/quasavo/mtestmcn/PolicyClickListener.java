/*
 * Handles taps on the buttons of the splash screen's policy prompts, with one listener instance
 * per button and an action code set by SplashActivity. Accepting the first-run policy records the
 * accept time and starts the policy-version fetch. Accepting an update stores the cloud version as
 * agreed and then requests permissions. Every other code closes the activity.
 */
package com.quasavo.mtestmcn;

import android.view.View;

import com.quasavo.mtestm.common.MTOPrefs;

import java.util.Date;

public final class PolicyClickListener implements View.OnClickListener {
    public final int action;
    public final SplashActivity activity;

    public PolicyClickListener(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MTOPrefs.setAcceptPolicyTime(new Date().getTime());
                activity.getUserPolicyVersion();
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                String policyUpdateVersion = MTOPrefs.getPolicyUpdateVersion();
                MTOPrefs.setAgreedPolicyUpdateVersion(policyUpdateVersion);
                MTOPrefs.setAcceptPolicyTime(new Date().getTime());
                // true marks an accept action, which on Android below 13 also stamps the last
                // splash-ad time.
                activity.requestNecessaryPermissions(true);
                break;
            case 3:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
