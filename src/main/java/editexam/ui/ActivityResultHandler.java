/*
 * Sends each result of an activity launched for a result to one hook on a BaseImageActivity,
 * picked by a kind number fixed at construction. The activity's onCreate registers six launchers
 * with kinds 0 to 5. Only results with RESULT_OK reach a hook, and any other result is dropped
 * silently.
 */
package editexam.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * Picks the hook: 0 primary, 1 secondary, 2 tertiary, 3 quaternary, 4 quinary, any other value
     * senary.
     */
    public final int kind;
    public final BaseImageActivity activity;

    public ActivityResultHandler(BaseImageActivity baseImageActivity, int i) {
        this.kind = i;
        this.activity = baseImageActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityResult activityResultData = (ActivityResult) obj;
        switch (this.kind) {
            case 0:
                BaseImageActivity baseImageActivity = this.activity;
                // A cancelled or other result is dropped without calling any hook.
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    // The primary hook takes no argument, so any result Intent is dropped.
                    baseImageActivity.onPrimaryResult();
                }
                return;
            case 1:
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    // Kinds 1 to 4 pass the result Intent on as it is, so a hook can get null when
                    // the launched activity set no data.
                    this.activity.onSecondaryResult(activityResultData.getData());
                }
                return;
            case 2:
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    this.activity.onTertiaryResult(activityResultData.getData());
                }
                return;
            case 3:
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    this.activity.onQuaternaryResult(activityResultData.getData());
                }
                return;
            case 4:
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    this.activity.onQuinaryResult(activityResultData.getData());
                }
                return;
            default:
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    // Kind 5, and any kind outside 0 to 4, ends here, and the result data is
                    // dropped like in kind 0.
                    this.activity.onSenaryResult();
                }
                return;
        }
    }
}
