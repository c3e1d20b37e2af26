/*
 * Flips the folded state of one category row on click and refreshes the screen that owns the list.
 * The kind value chooses the screen. With 0 it goes to the home screen's view model, which
 * rebuilds its category rows and updates its view. With any other value it goes to the
 * category-select view model, which recounts its rows from the unfolded subcategories and then
 * updates them. The adapter must be a ListRowAdapter hosted by the matching activity, or the casts
 * throw.
 */
package app.udb.listeners;

import android.view.View;
import android.widget.SimpleAdapter;

import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.activity.udb.UDBMSelectCategoryActivity;
import com.quasavo.mtestm.common.MTOUDBFullQuestionCategory;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBMSelectCategoryViewModel;

import app.actions.ListRowAdapter;

public final class UDBFoldToggleListener implements View.OnClickListener {
    private final int kind;
    private final SimpleAdapter adapter;
    private final int position;
    private final boolean folded;

    public UDBFoldToggleListener(SimpleAdapter adapter, int position, boolean folded, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.folded = folded;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                UDBHomeViewModel viewModel = ((UDBHomeActivity)((ListRowAdapter)adapter).host).getViewModel();
                MTOUDBFullQuestionCategory fullCategory = viewModel.fullCategory;
                // A null fullCategory makes the click do nothing on the home screen.
                if (fullCategory != null) {
                    fullCategory.setFolded(position, !folded);
                    viewModel.rebuildCategoryRows(false);
                    viewModel.updateView();
                }
                break;
            default:
                UDBMSelectCategoryViewModel modelMs = ((UDBMSelectCategoryActivity)((ListRowAdapter)adapter).host).getViewModel();
                modelMs.fullCategory.setFolded(position, !folded);
                modelMs.rowCount = modelMs.fullCategory.totalUnfoldedSubCategories();
                modelMs.updateRows();
                break;
        }
    }
}
