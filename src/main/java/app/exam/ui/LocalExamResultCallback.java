/*
 * Acts on results from screens launched by LELocalExamDetailActivity, and only when the result
 * code is RESULT_OK. Types 0 and 1 behave alike: when the returned extras contain
 * Action_Take_Again, the level in level_no is started again through startLevelExam. Any other type
 * handles the answer-sheet flow. It takes the MTOAnswerSheetManager returned under ARG_ASMANAGER,
 * resets it for a redo and opens MTOSEAnswerQuestionActivity again through the activity's
 * title_share_ac launcher with that manager.
 */
package app.exam.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;

public final class LocalExamResultCallback implements ActivityResultCallback {
    public final int type;
    public final LELocalExamDetailActivity activity;

    public LocalExamResultCallback(LELocalExamDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        LELocalExamDetailActivity activity = this.activity;
        ActivityResult result = (ActivityResult) obj;
        switch (type) {
            case 0: {
                int defaultValue = LELocalExamDetailActivity.DEFAULT_VALUE;
                activity.getClass();
                // Cancelled results and any other result codes are ignored.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // For types 0 and 1, an OK result must carry an Intent with extras, since
                    // neither getData() nor getExtras() is checked for null here.
                    BaseBundle extras = result.getData().getExtras();
                    if (extras.containsKey("Action_Take_Again")) {
                        // If Action_Take_Again is present without level_no, level 0 is passed to
                        // startLevelExam.
                        activity.startLevelExam(extras.getInt("level_no", 0));
                    }
                }
                return;
            }
            case 1: {
                int defaultValue = LELocalExamDetailActivity.DEFAULT_VALUE;
                activity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    BaseBundle extras = result.getData().getExtras();
                    if (extras.containsKey("Action_Take_Again")) {
                        activity.startLevelExam(extras.getInt("level_no", 0));
                    }
                }
                return;
            }
            default: {
                int defaultValue = LELocalExamDetailActivity.DEFAULT_VALUE;
                activity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // All three checks must pass: the data is present, the flag extra exists and
                    // it is true. A missing or false flag does nothing.
                    if (data != null && data.hasExtra("ARG_TAKE_AGAIN_CLICKED") && data.getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false)) {
                        MTOAnswerSheetManager manager = (MTOAnswerSheetManager) data.getSerializableExtra("ARG_ASMANAGER");
                        // A missing ARG_ASMANAGER extra also ends the flow without opening
                        // anything.
                        if (manager != null) {
                            // The manager is reset with initForRedo and marked with
                            // setWeakReference(true) before it goes back into the new Intent.
                            manager.initForRedo();
                            manager.setWeakReference(true);
                            Intent intent = new Intent();
                            intent.setClass(activity, MTOSEAnswerQuestionActivity.class);
                            intent.putExtra("ARG_ASMANAGER", manager);
                            intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                            // Because title_share_ac launches this screen, its result goes to
                            // whatever callback that launcher was registered with.
                            activity.title_share_ac.launch(intent);
                        }
                    }
                }
                return;
            }
        }
    }
}
