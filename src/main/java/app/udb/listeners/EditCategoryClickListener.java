/*
 * Handles the buttons of the category editor, one instance per button, with the mode choosing the
 * action. Mode 0 walks up the category tree, or leaves the screen at the root. The other modes
 * take the activity out of edit mode, then either reload the current category or show a progress
 * indicator and start a server task.
 */
package app.udb.listeners;

import android.app.Activity;
import android.view.View;

import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;

import app.async.ServerActionTask;
import app.udbview.EditCategoryView;

public final class EditCategoryClickListener implements View.OnClickListener {
    public final int mode;
    public final UDBEditCategoryActivity activity;

    public EditCategoryClickListener(UDBEditCategoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UDBEditCategoryActivity activity = this.activity;
        UDBEditCategoryViewModel vm;
        switch (mode) {
            case 0:
                // categoryId 0 is treated as the root. For category 7 with parent 0, a first click
                // loads 0 and a second one cancels and finishes, returning the activity's own
                // intent.
                if (((UDBEditCategoryViewModel) activity.getViewModel()).categoryId == 0) {
                    activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
                    activity.finish();
                    break;
                }
                vm = (UDBEditCategoryViewModel) activity.getViewModel();
                vm.categoryId = vm.parentId;
                vm.categoryName = vm.parentName;
                vm.loadCategoryInfo();
                break;

            case 1:
                activity.editMode = 0;
                // The activity's editMode and the adapter's selection mode are reset together so
                // they stay in step. Mode 1 and every unlisted mode then just reload the category
                // info.
                activity.categoryAdapter.setSelectionMode(0);
                ((UDBEditCategoryViewModel) activity.getViewModel()).loadCategoryInfo();
                break;

            case 2:
                activity.editMode = 0;
                activity.categoryAdapter.setSelectionMode(0);
                vm = (UDBEditCategoryViewModel) activity.getViewModel();
                // The indicator appears only when a view is attached; the ServerActionTask starts
                // either way.
                if (vm.view != null) {
                    ((EditCategoryView) vm.view).startIndicatorWithMessage();
                }

                new ServerActionTask(vm, 1).execute(new Void[0]);
                break;

            default:
                activity.editMode = 0;
                activity.categoryAdapter.setSelectionMode(0);
                ((UDBEditCategoryViewModel) activity.getViewModel()).loadCategoryInfo();
                break;
        }
    }
}
