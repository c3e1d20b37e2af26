/*
 * Reacts to the two spinners of ImportSaveExamActivity. Mode 0 tracks the lower bound in
 * activity.config.low, saving the current input before it changes and refreshing the limit views.
 * Any other mode stores the chosen position in config.max. Nothing is done when the selection is
 * cleared.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.AdapterView;

public final class ImportSaveExamSelectionListener implements AdapterView.OnItemSelectedListener {
    // Selects which spinner of the activity this listener serves.
    public final int mode;
    public final ImportSaveExamActivity activity;

    private final void onSpinnerCleared(AdapterView<?> parent) {
        
    }

    private final void onSpinnerReset(AdapterView<?> parent) {
        
    }

    public ImportSaveExamSelectionListener(final ImportSaveExamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0: {
                // Keep the current input before switching to another lower bound.
                if (activity.config.low != position) {
                    activity.saveLimitFromInput();
                    activity.config.low = position;
                }
                // The limit views are refreshed on every selection, including a repeat of the same
                // position.
                activity.updateLimitViews();
                break;
            }
            default: {
                // The max mode only records the position: unlike mode 0, it saves no input and
                // refreshes no views.
                if (activity.config.max != position) {
                    activity.config.max = position;
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        switch (mode) {
            
        }
    }
}
