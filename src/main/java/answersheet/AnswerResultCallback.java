/*
 * Handles results from screens started by the answering activity. Modes 0, 1 and 2 reload the
 * current item in the answer manager and then redraw the current fragment, while any other mode
 * refreshes the whole pager. Every mode acts only when the result code is RESULT_OK.
 */
package answersheet;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;

public final class AnswerResultCallback implements ActivityResultCallback {
    public final int mode;
    public final MTOSEAnswerQuestionActivity activity;

    public AnswerResultCallback(MTOSEAnswerQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        MTOSEAnswerQuestionActivity activity = this.activity;
        // The callback is raw-typed, so the result is cast; any object that is not an
        // ActivityResult would throw ClassCastException.
        ActivityResult data = (ActivityResult) result;
        switch (mode) {
            case 0: {
                int defaultIndex = MTOSEAnswerQuestionActivity.defaultIndex;
                // activity.getClass() only dereferences the activity, failing fast if it is null.
                activity.getClass();
                // A cancelled or failed result leaves the screen untouched.
                if (data.getResultCode() == Activity.RESULT_OK) {
                    // Reloading comes before the redraw so the fragment shows the item's new data;
                    // reversing the order would draw the old item.
                    activity.getAnswerManager().reloadCurrentItem();
                    activity.refreshCurrentFragment();
                }
                return;
            }
            case 1: {
                int defaultIndex = MTOSEAnswerQuestionActivity.defaultIndex;
                activity.getClass();
                if (data.getResultCode() == Activity.RESULT_OK) {
                    activity.getAnswerManager().reloadCurrentItem();
                    activity.refreshCurrentFragment();
                }
                return;
            }
            case 2: {
                int defaultIndex = MTOSEAnswerQuestionActivity.defaultIndex;
                activity.getClass();
                if (data.getResultCode() == Activity.RESULT_OK) {
                    activity.getAnswerManager().reloadCurrentItem();
                    activity.refreshCurrentFragment();
                }
                return;
            }
            default: {
                int defaultIndex = MTOSEAnswerQuestionActivity.defaultIndex;
                activity.getClass();
                if (data.getResultCode() == Activity.RESULT_OK) {
                    // This mode reloads nothing in the answer manager and only refreshes the
                    // pager.
                    activity.refreshPager();
                }
                return;
            }
        }
    }
}
