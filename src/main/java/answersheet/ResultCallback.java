/*
 * Handles activity results for MTOMEAnswerQuestionActivity. Mode 0 reloads the answer manager's
 * current item and then refreshes the current fragment. Any other mode only refreshes the
 * fragment. Both act only on RESULT_OK.
 */
package answersheet;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;

public final class ResultCallback implements ActivityResultCallback {
    public final MTOMEAnswerQuestionActivity activity;
    public final int mode;

    public ResultCallback(MTOMEAnswerQuestionActivity activity2, int i) {
        this.mode = i;
        this.activity = activity2;
    }

    @Override
    public final void onActivityResult(Object result) {
        MTOMEAnswerQuestionActivity mTOMEAnswerQuestionActivity = this.activity;
        // The result is cast to ActivityResult, so this callback must be registered for a contract
        // that returns one.
        ActivityResult result2 = (ActivityResult) result;
        switch (this.mode) {
            case 0:
                // Any other result, cancel included, changes nothing.
                if (result2.getResultCode() == Activity.RESULT_OK) {
                    // The reload runs before the refresh, so the fragment is refreshed after the
                    // item is reloaded.
                    mTOMEAnswerQuestionActivity.getAnswerManager().reloadCurrentItem();
                    mTOMEAnswerQuestionActivity.refreshCurrentFragment();
                    return;
                }
                return;
            default:
                if (result2.getResultCode() == Activity.RESULT_OK) {
                    mTOMEAnswerQuestionActivity.refreshCurrentFragment();
                    return;
                }
                return;
        }
    }
}
