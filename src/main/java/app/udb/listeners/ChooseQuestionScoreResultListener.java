/*
 * Handles results of screens launched from the score-based question screen; each instance serves
 * one launcher, picked by mode, and acts only on RESULT_OK. Mode 0 passes success up to this
 * screen's caller and closes it. Mode 1 refreshes the category summary. Any other mode replaces
 * the selected difficulty indexes with the returned ones and refilters.
 */
package app.udb.listeners;

import android.app.Activity;
import android.os.Bundle;

import com.quasavo.mtestm.activity.udb.UDBChooseQuestionScoreActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionScoreVM;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ChooseQuestionScoreResultListener implements ActivityResultCallback {
    public final UDBChooseQuestionScoreActivity activity;
    public final int mode;

    public ChooseQuestionScoreResultListener(UDBChooseQuestionScoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        UDBChooseQuestionScoreActivity activity = this.activity;
        ActivityResult result = (ActivityResult) activityResult;
        switch (mode) {
            case 0:
                activity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // RESULT_OK is set before finish so the screen that opened this one also
                    // receives a success code.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;
                }
                break;

            case 1:
                activity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((UDBChooseQuestionScoreVM) activity.getViewModel()).refreshCategorySummary();
                    break;
                }
                break;

            default:
                activity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Bundle extras = result.getData().getExtras();
                    int[] indexes = extras.getIntArray("ARG_SELECTED_INDEXES");
                    UDBChooseQuestionScoreVM vm = (UDBChooseQuestionScoreVM) activity.getViewModel();
                    vm.getClass();
                    // A new list replaces the old selection, so {0, 2} yields [0, 2]. A null array
                    // from the extras leaves the selection empty, and applyFilter then runs with
                    // no difficulty chosen.
                    vm.selectedDifficultyIndexes = new ArrayList<>();
                    for (int i = 0; indexes != null && i < indexes.length; i++) {
                        vm.selectedDifficultyIndexes.add(Integer.valueOf(indexes[i]));
                    }
                    vm.applyFilter();
                    break;
                }
                break;
        }
    }
}
