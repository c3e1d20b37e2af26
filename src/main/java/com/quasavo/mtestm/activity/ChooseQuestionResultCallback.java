/*
 * Handles the result of an activity started from ChooseQuestionActivity, with kind choosing the
 * reaction: kind 0 closes the chooser with an OK result, and any other kind submits the selection.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ChooseQuestionResultCallback implements ActivityResultCallback {
    public final ChooseQuestionActivity activity;
    public final int kind;

    public ChooseQuestionResultCallback(ChooseQuestionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ChooseQuestionActivity activity = this.activity;
        ActivityResult data = (ActivityResult) result;
        switch (this.kind) {
            case 0:
                // On kind 0 an OK result is passed up to the caller and this screen closes. Other
                // results are ignored.
                if (data.getResultCode() == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();

                }
                break;
            default:
                // Any kind other than 0 submits the selection on an OK result, but only while
                // hasValidAccess allows it; otherwise nothing happens.
                if (data.getResultCode() == Activity.RESULT_OK) {
                    if (activity.hasValidAccess()) {
                        activity.submitSelection();
                    }
                }
                break;
        }
    }
}
