/*
 * Toggles one of four question filters on the choose-question screen and re-runs filtering. Each
 * instance is bound to one activity and one mode. The mode picks which boolean on the activity's
 * view model receives the checkbox state, and applyFilters is then called so the list reflects the
 * new combination at once.
 */
package app.udb.listeners;

import android.widget.CompoundButton;

import com.quasavo.mtestm.activity.udb.UDBChooseQuestionActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionViewModel;

public final class ChooseQuestionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final UDBChooseQuestionActivity activity;
    /**
     * 0 drives filterMastered, 1 filterWronged and 2 filterFavorited; any other value, negatives
     * included, drives filterNoted.
     */
    public final int mode;

    public ChooseQuestionCheckListener(UDBChooseQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UDBChooseQuestionViewModel vm;
        switch (mode) {
            case 0:
                vm = (UDBChooseQuestionViewModel) activity.getViewModel();
                vm.filterMastered = isChecked;
                vm.applyFilters();
                break;

            case 1:
                vm = (UDBChooseQuestionViewModel) activity.getViewModel();
                vm.filterWronged = isChecked;
                vm.applyFilters();
                break;

            case 2:
                vm = (UDBChooseQuestionViewModel) activity.getViewModel();
                vm.filterFavorited = isChecked;
                vm.applyFilters();
                break;

            default:
                vm = (UDBChooseQuestionViewModel) activity.getViewModel();
                vm.filterNoted = isChecked;
                vm.applyFilters();
                break;
        }
    }
}
