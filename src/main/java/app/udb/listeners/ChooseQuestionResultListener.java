/*
 * Reacts to results from screens opened by the choose-question screen, with one instance per
 * launcher picked by mode. Each mode acts only on RESULT_OK. Mode 0 refreshes the filter summary.
 * Mode 1 replaces the view model's selected difficulty levels with the returned indexes and
 * refilters. Any other mode can relaunch the answer screen for a retake, using the answer sheet
 * manager sent back. Other result codes leave all state unchanged.
 */
package app.udb.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionViewModel;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ChooseQuestionResultListener implements ActivityResultCallback {
    public final UDBChooseQuestionActivity activity;
    public final int mode;

    public ChooseQuestionResultListener(UDBChooseQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        UDBChooseQuestionActivity activity = this.activity;
        ActivityResult activityResultData = (ActivityResult) result;
        switch (mode) {
            case 0:
                // The only effect of getClass() here is a NullPointerException when activity is
                // null, thrown before any work is done.
                activity.getClass();
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    ((UDBChooseQuestionViewModel) activity.getViewModel()).updateFilterSummary();
                    break;
                }
                break;

            case 1:
                activity.getClass();
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    Bundle resultBundle = activityResultData.getData().getExtras();
                    int[] selectedIndexes = resultBundle.getIntArray("ARG_SELECTED_INDEXES");
                    UDBChooseQuestionViewModel vm = (UDBChooseQuestionViewModel) activity.getViewModel();
                    vm.getClass();
                    // A fresh list replaces the old one, so the view model holds exactly the
                    // returned selection. A missing array leaves it empty: null gives [] while {1,
                    // 3} gives [1, 3].
                    vm.selectedLevelIndices = new ArrayList<>();
                    for (int i = 0; selectedIndexes != null && i < selectedIndexes.length; i++) {
                        vm.selectedLevelIndices.add(Integer.valueOf(selectedIndexes[i]));
                    }

                    vm.applyFilters();
                    break;
                }
                break;

            default:
                activity.getClass();
                if (activityResultData.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResultData.getData();
                    // The double negation reduces to three checks: data is non-null, it has
                    // ARG_TAKE_AGAIN_CLICKED, and that flag is true. In any other case nothing
                    // happens.
                    if (!(data == null || !(data.hasExtra("ARG_TAKE_AGAIN_CLICKED") && data.getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false)))) {
                        MTOAnswerSheetManager asm = (MTOAnswerSheetManager) data.getSerializableExtra("ARG_ASMANAGER");
                        if (asm == null) {
                            return;
                        }
                        // The returned manager is reset for a redo and flagged with
                        // setWeakReference(true). It is then put into a new intent whose
                        // ARG_ASMANAGER_IS_WEAK_REFERENCE extra is false, and that intent is
                        // launched through answerLauncher.
                        asm.initForRedo();
                        asm.setWeakReference(true);
                        Intent intent = new Intent();
                        intent.setClass(activity, MTOUDBAnswerQuestionActivity.class);
                        intent.putExtra("ARG_ASMANAGER", asm);
                        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        activity.answerLauncher.launch(intent);
                        break;
                    }
                }
                break;
        }
    }
}
