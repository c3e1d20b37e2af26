/*
 * Applies spinner choices on the settings screen. Action 0 sets the limit on consecutive wrong
 * answers; any other action sets the limit on consecutive correct answers. Both read the Integer
 * item at the chosen position, store it in the settings, and raise the view model's busy flag if
 * it is clear.
 */
package app.udb.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.activity.udb.UDBSettingsActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBSettingsViewModel;

public final class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final UDBSettingsActivity activity;
    public final int action;

    public SettingsSpinnerListener(UDBSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View itemView, int position, long id) {
        switch (action) {
            case 0: {
                // The adapter's items must be Integer values. Any other type fails the cast, and a
                // null item fails when it is unboxed on the next assignment.
                Integer wrongTimes = (Integer) parent.getItemAtPosition(position);
                UDBSettingsViewModel viewModel = (UDBSettingsViewModel) activity.getViewModel();
                {
                    int limit = wrongTimes;
                    viewModel.settings.setLimitContWrongTimes(limit);
                    // busy is only raised here, never cleared.
                    if (!viewModel.busy) {
                        viewModel.busy = true;
                    }
                }
                return;
            }
            default: {
                Integer correctTimes = (Integer) parent.getItemAtPosition(position);
                UDBSettingsViewModel viewModel = (UDBSettingsViewModel) activity.getViewModel();
                {
                    int limit = correctTimes;
                    // The value is stored unchanged; no range check is made here.
                    viewModel.settings.setLimitContCorrectTimes(limit);
                    if (!viewModel.busy) {
                        viewModel.busy = true;
                    }
                }
                return;
            }
        }
    }

    private final void clearSelection(AdapterView parent) {
    }

    private final void resetSelection(AdapterView parent) {
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        int action = this.action;
    }
}
