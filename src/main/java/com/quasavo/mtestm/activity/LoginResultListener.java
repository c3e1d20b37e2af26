/*
 * Acts on results from activities launched by LoginActivity, and resultType, fixed at
 * construction, picks what a result does. Types 0 and 1 react only to RESULT_OK: type 0 passes the
 * login activity's own intent back as OK and finishes, and type 1 calls finishWithResult. Type 2
 * reports success or failure to the view model's handleLoginStatus, and every other type passes
 * the same flag to showLoginScreen.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.viewmodel.LoginViewModel;

public final class LoginResultListener implements ActivityResultCallback {
    public final int resultType;
    public final LoginActivity loginActivity;

    public LoginResultListener(LoginActivity loginActivity, int resultType) {
        this.resultType = resultType;
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        LoginActivity activity = loginActivity;
        final int resultType = this.resultType;
        // The cast requires a contract whose output is ActivityResult, such as
        // StartActivityForResult; any other output type throws ClassCastException.
        ActivityResult activityResult = (ActivityResult) result;
        switch (resultType) {
            case 0: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // Returns the intent this activity was started with, so the caller gets back
                    // its own extras along with RESULT_OK.
                    activity.setResult(Activity.RESULT_OK, activity.getIntent());
                    activity.finish();
                }
                break;
            }
            case 1: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    activity.finishWithResult();
                }
                break;
            }
            case 2: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    ((LoginViewModel) activity.getViewModel()).handleLoginStatus(true);
                } else {
                    ((LoginViewModel) activity.getViewModel()).handleLoginStatus(false);
                }
                break;
            }
            // Every type above 2 lands here. For example, type 3 with RESULT_CANCELED calls
            // showLoginScreen(false).
            default: {
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    ((LoginViewModel) activity.getViewModel()).showLoginScreen(true);
                } else {
                    ((LoginViewModel) activity.getViewModel()).showLoginScreen(false);
                }
                break;
            }
        }
    }
}
