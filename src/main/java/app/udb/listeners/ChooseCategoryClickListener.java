/*
 * Handles the two buttons of the category chooser. Action 0 acts as a back step. At selectedIndex
 * 0 it closes the screen as cancelled. Otherwise it moves one level up and reloads the list. Any
 * other action opens the category editor with its delete option hidden, and the editor's result
 * returns through resultLauncher.
 */
package app.udb.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.udb.UDBChooseCategoryActivity;
import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseCategoryViewModel;

public final class ChooseCategoryClickListener implements View.OnClickListener {
    public final UDBChooseCategoryActivity activity;
    public final int action;

    public ChooseCategoryClickListener(UDBChooseCategoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                UDBChooseCategoryActivity activity1 = activity;
                // selectedIndex 0 is treated as the top level. Closing there hands back the intent
                // the screen was started with as the result data.
                if (((UDBChooseCategoryViewModel) activity1.getViewModel()).selectedIndex == 0) {
                    activity1.setResult(Activity.RESULT_CANCELED, activity1.getIntent());
                    activity1.finish();
                    return;
                }
                {
                    UDBChooseCategoryViewModel viewModel = (UDBChooseCategoryViewModel) activity1.getViewModel();
                    // Moves to the parent id in selectedCount and reuses subtitle as the title before reloading, so
                    // the list and heading match the new level.
                    viewModel.selectedIndex = viewModel.selectedCount;
                    viewModel.categoryTitle = viewModel.subtitle;
                    // Reloads only after both the id and the title are updated.
                    viewModel.loadCategories();
                }
                return;
            }
            default:
                {
                    Intent intent = new Intent();
                    UDBChooseCategoryActivity activity2 = activity;
                    intent.setClass(activity2, UDBEditCategoryActivity.class);
                    // The editor receives this flag so that it hides delete when opened from the
                    // chooser.
                    intent.putExtra("ARG_HIDE_DELETE_CATEGORY", true);
                    activity2.resultLauncher.launch(intent);
                    return;
                }
        }
    }
}
