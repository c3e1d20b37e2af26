/*
 * Receives results from activities started by the custom test detail screen. When the returned
 * screen asked to take the test again, it restarts answering on the detail activity with the
 * manager sent back. The action code picks one of two branches that contain the same steps.
 */
package app.customtest.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;

public final class CustomTestResultListener implements ActivityResultCallback {

    /**
     * Tells which launcher this callback serves; both values lead to the same handling.
     */
    public final int action;
    public final CustomTestDetailActivity activity;

    public CustomTestResultListener(CustomTestDetailActivity customTestDetailActivity, int n) {
        this.action = n;
        this.activity = customTestDetailActivity;
    }

    @Override
    public final void onActivityResult(Object object) {
        CustomTestDetailActivity customTestDetailActivity = this.activity;
        // The raw Object is cast to ActivityResult, because the callback is declared without a
        // type argument.
        ActivityResult result = (ActivityResult) object;
        // Both launchers handle the returned answer sheet the same way
        if (this.action != 0) {
            // Cancelled and other results are ignored.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                // A restart needs three things: the data is present, the ARG_TAKE_AGAIN_CLICKED
                // extra exists, and it is true. If any of them is missing, the result is dropped.
                if (intent != null && intent.hasExtra("ARG_TAKE_AGAIN_CLICKED") && intent.getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false)) {
                    // A missing ARG_ASMANAGER extra gives null, and then nothing is restarted.
                    MTOAnswerSheetManager manager = (MTOAnswerSheetManager) intent.getSerializableExtra("ARG_ASMANAGER");
                    if (manager != null) {
                        customTestDetailActivity.startAnswerRedo(manager);
                    }
                }
            }
        } else {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null && intent.hasExtra("ARG_TAKE_AGAIN_CLICKED") && intent.getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false)) {
                    MTOAnswerSheetManager manager = (MTOAnswerSheetManager) intent.getSerializableExtra("ARG_ASMANAGER");
                    if (manager != null) {
                        customTestDetailActivity.startAnswerRedo(manager);
                    }
                }
            }
        }
    }
}
