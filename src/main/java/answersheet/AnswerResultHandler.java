/*
 * Handles the result of an activity started from the answer-question screen and then updates that
 * screen. The mode set at construction picks the reaction. Mode 0 signals a data change through
 * the app registry and reloads the current item before refreshing the pager. Any other mode only
 * refreshes the pager.
 */
package answersheet;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;

/**
 * Acts only when the result code is RESULT_OK. Any other value is ignored in every mode.
 */
public final class AnswerResultHandler implements ActivityResultCallback {
    /**
     * Fixed at construction. It selects the switch branch: 0 is the reload-and-refresh path, and
     * every other value is the refresh-only path.
     */
    public final int mode;
    public final MTOUDBAnswerQuestionActivity activity;

    public AnswerResultHandler(MTOUDBAnswerQuestionActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MTOUDBAnswerQuestionActivity activity = this.activity;
        final ActivityResult activityResult = (ActivityResult) obj;
        switch (mode) {
            case 0:
                int i = MTOUDBAnswerQuestionActivity.defaultIndex;
                activity.getClass();
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    AppRegistry.getInstance().notifyDataChanged();
                    // The reload runs before refreshPager, so the pager redraws from the reloaded
                    // current item rather than from the stale one.
                    activity.getAnswerManager().reloadCurrentItem();
                    activity.refreshPager();
                    return;
                }
                return;
            default:
                activity.getClass();
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    activity.refreshPager();
                    return;
                }
                return;
        }
    }
}
