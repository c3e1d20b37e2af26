/*
 * Handles a list row's check box, where the adapter's host is one of two activities chosen by
 * mode. Mode 0 marks the row's category selected or not in UDBMSelectCategoryViewModel and
 * rebuilds the rows. Any other mode adds the row position to, or drops it from,
 * MultiSelectItemViewModel.selectedIndexes and then repopulates the items.
 */
package app.udb.listeners;

import android.widget.CompoundButton;
import android.widget.SimpleAdapter;

import app.actions.ListRowAdapter;

import com.quasavo.mtestm.activity.MultiSelectItemActivity;
import com.quasavo.mtestm.activity.udb.UDBMSelectCategoryActivity;
import com.quasavo.mtestm.viewmodel.MultiSelectItemViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBMSelectCategoryViewModel;

import java.util.ArrayList;

public final class ListRowCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SimpleAdapter adapter;
    /**
     * Row index this listener was created for; it is passed to setUnfoldedSelected and compared
     * against selectedIndexes.
     */
    public final int position;


    public ListRowCheckedChangeListener(SimpleAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                // Ignore changes that were not made by the user's touch.
                if (buttonView.isPressed()) {
                    // The adapter must be a ListRowAdapter whose host is a
                    // UDBMSelectCategoryActivity, or the casts throw.
                    UDBMSelectCategoryViewModel viewModel = (UDBMSelectCategoryViewModel)
                            ((UDBMSelectCategoryActivity) ((ListRowAdapter) adapter).host)
                                    .getViewModel();
                    viewModel.fullCategory.setUnfoldedSelected(position, isChecked);
                    viewModel.updateRows();
                }

                break;
            }

            default: {
                if (buttonView.isPressed()) {
                    MultiSelectItemViewModel viewModel = (MultiSelectItemViewModel)
                            ((MultiSelectItemActivity) ((ListRowAdapter) adapter).host)
                                    .getViewModel();
                    // Collect the selection without this position and note whether it was there.
                    ArrayList<Integer> selected = new ArrayList<>();
                    boolean wasSelected = false;
                    // Example: with selectedIndexes {1, 4, 7} and position 4, selected becomes {1,
                    // 7} and wasSelected is true.
                    for (int id : viewModel.selectedIndexes) {
                        if (id == position) {
                            wasSelected = true;
                        } else {
                            selected.add(id);
                        }
                    }
                    // Nothing to do when the selection already matches the new state.
                    if (wasSelected == isChecked) {
                        return;
                    }
                    // Only reached when the states differ, and the new position is appended at the
                    // end; for example, {1, 7} with position 4 newly checked gives {1, 7, 4}, so
                    // the array is not kept sorted.
                    if (!wasSelected && isChecked) {
                        selected.add(position);
                    }
                    // A new array replaces the old one instead of being changed in place, so its
                    // size matches the new selection.
                    viewModel.selectedIndexes = new int[selected.size()];
                    for (int i = 0; i < selected.size(); i++) {
                        viewModel.selectedIndexes[i] = selected.get(i);
                    }
                    viewModel.populateItems();
                }

                break;
            }
        }
    }
}
