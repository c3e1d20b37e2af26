/*
 * Serves toggles on two different screens, with target typed as KeyEvent.Callback so that either
 * activity can be passed in. Action 0 treats target as the settings activity: it writes the
 * auto-add-wrongs setting and raises the view model's busy flag. Action 1 treats target as the
 * profile activity: it shows the indicator and starts an AccountActionTask carrying the new
 * checked state.
 */
package app.udb.listeners;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.ChipGroup;
import com.quasavo.mtestm.activity.MyProfileActivity;
import com.quasavo.mtestm.activity.udb.UDBSettingsActivity;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBSettingsViewModel;

import app.task2.AccountActionTask;
import app.view.BaseView;
import app.view.MyProfileView;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Must match the action: a UDBSettingsActivity for 0 and a MyProfileActivity for 1. Any other
     * pairing fails the cast with a ClassCastException.
     */
    public final KeyEvent.Callback target;
    public final int action;

    public CheckedChangeListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (action) {
            case 0: {
                UDBSettingsActivity settingsActivity = (UDBSettingsActivity) target;
                UDBSettingsViewModel settingsViewModel = (UDBSettingsViewModel) settingsActivity.getViewModel();
                {
                    // The setting is written on every toggle. busy is then raised if it was clear;
                    // this listener never clears it.
                    settingsViewModel.settings.setAutoAddWrongs(isChecked);
                    if (!settingsViewModel.busy) {
                        settingsViewModel.busy = true;
                    }
                }
                break;
            }
            case 1: {
                MyProfileActivity activity = (MyProfileActivity) target;
                MyProfileViewModel viewModel = (MyProfileViewModel) activity.getViewModel();
                {
                    BaseView view = viewModel.view;
                    if (view != null) {
                        ((MyProfileView) view).startIndicatorWithMessage();
                    }
                    // The task receives the new checked state directly. The indicator is started
                    // first if a view is attached.
                    new AccountActionTask(viewModel, isChecked).execute(new Void[0]);
                }
                break;
            }
            default:
                // Left out (see README): ChipGroup's private checked-state handling (material 1.2.1 keeps it private); no app code builds this listener with another action.
                break;
        }
    }
}
