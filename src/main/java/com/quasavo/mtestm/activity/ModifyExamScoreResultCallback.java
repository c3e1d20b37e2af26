/*
 * Receives results from screens that ModifyExamScoreActivity launches, and kind picks which launch
 * this callback serves. Every kind ignores results other than RESULT_OK. Kind 0 passes success
 * upward by setting RESULT_OK on this activity and closing it. Kind 1 and any other kind reload
 * scores when the returned extras hold data_is_modified set to true, and the last kind first
 * stores ARG_CONTAINER_SETTING into sectionHint when that key is present.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.quasavo.mtestm.viewmodel.ModifyExamScoreViewModel;

public final class ModifyExamScoreResultCallback implements ActivityResultCallback {
    public final int kind;
    public final ModifyExamScoreActivity activity;

    public ModifyExamScoreResultCallback(ModifyExamScoreActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object data) {
        switch (this.kind) {
        case 0:
        {
            ModifyExamScoreActivity modifyExamScoreActivity = this.activity;
            modifyExamScoreActivity.getClass();
            ActivityResult activityResult = (ActivityResult) data;
            // A cancelled or any other result is ignored.
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                // setResult comes before finish, so RESULT_OK is the result this screen closes
                // with.
                modifyExamScoreActivity.setResult(Activity.RESULT_OK);
                modifyExamScoreActivity.finish();
            } else {
                return;
            }
        }
            break;
        case 1:
        {
            ModifyExamScoreActivity modifyExamScoreActivity = this.activity;
            modifyExamScoreActivity.getClass();
            ActivityResult activityResult = (ActivityResult) data;
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                boolean z = false;
                // An OK result must come with an intent that holds extras, since both are
                // dereferenced without a check.
                Bundle extras = activityResult.getData().getExtras();
                if (extras.getBoolean(
                        "data_is_modified", false))
                    z = true;
                if (z) {
                    ModifyExamScoreViewModel viewModel = modifyExamScoreActivity.getViewModel();
                    // loadScores runs before scoreChanged is read, so the check sees the state
                    // after the reload.
                    viewModel.loadScores();
                    // The grid adapter is notified only when scoreChanged is false after the
                    // reload.
                    if (!modifyExamScoreActivity.<ModifyExamScoreViewModel>getViewModel().scoreChanged) {
                        modifyExamScoreActivity.gridAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                return;
            }
        }
            break;
        default:
        {
            ModifyExamScoreActivity modifyExamScoreActivity = this.activity;
            modifyExamScoreActivity.getClass();
            ActivityResult activityResult = (ActivityResult) data;
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                Bundle extras = activityResult.getData().getExtras();
                if (extras.containsKey(
                        "ARG_CONTAINER_SETTING")) {
                    // The hint is updated whenever the key is present, even when data_is_modified
                    // is false and nothing reloads.
                    modifyExamScoreActivity.<ModifyExamScoreViewModel>getViewModel().sectionHint = extras
                            .getString("ARG_CONTAINER_SETTING");
                }
                if (extras.getBoolean(
                        "data_is_modified", false)) {
                    modifyExamScoreActivity.<ModifyExamScoreViewModel>getViewModel().loadScores();
                    if (!modifyExamScoreActivity.<ModifyExamScoreViewModel>getViewModel().scoreChanged) {
                        modifyExamScoreActivity.gridAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                return;
            }
        }
            break;
        }
    }
}
