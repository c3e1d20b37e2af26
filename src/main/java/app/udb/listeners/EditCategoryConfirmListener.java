/*
 * Confirms the text typed into a category dialog and applies it according to action. Empty text
 * shows a toast and keeps the dialog open. Action 1 saves a new name for the current category, 2
 * for the sub-category at categoryIndex, and 3 renames that sub-category locally and refreshes the
 * list. Any other action treats the text as a number that must match the selected index before a
 * delete confirmation is shown.
 */
package app.udb.listeners;

import android.view.View;
import android.widget.Toast;

import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;

import dialog.AppDialog;

public final class EditCategoryConfirmListener implements View.OnClickListener {
    public final UDBEditCategoryActivity activity;
    public final ClearEditText editText;
    public final int action;
    public final int categoryIndex;
    public final AppDialog dialog;

    public EditCategoryConfirmListener(UDBEditCategoryActivity activity, ClearEditText editText, int action, int categoryIndex, AppDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.action = action;
        this.categoryIndex = categoryIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String input = editText.getText().toString();
        // Only zero-length text is rejected here; text made of spaces passes this check.
        if (input.equals("")) {
            Toast.makeText(activity, activity.getString(2131821046), Toast.LENGTH_SHORT).show();
            return;
        }
        int categoryId;
        UDBEditCategoryActivity activity = this.activity;
        int action = this.action;
        if (action == 1) {
            ((UDBEditCategoryViewModel) activity.getViewModel()).saveCategory(((UDBEditCategoryViewModel) activity.getViewModel()).categoryId, input);
        } else {
            int categoryIndex = this.categoryIndex;
            if (action == 2) {
                MTOUDBQuestionCategory subCategory = ((UDBEditCategoryViewModel) activity.getViewModel()).getSubCategory(categoryIndex);
                // The row index is resolved to the sub-category's Id, because saveCategory takes
                // an id, not a list position.
                categoryId = subCategory.Id();
                ((UDBEditCategoryViewModel) activity.getViewModel()).saveCategory(categoryId, input);
            } else if (action == 3) {
                UDBEditCategoryViewModel vm = (UDBEditCategoryViewModel) activity.getViewModel();
                MTOUDBQuestionCategory subCategory2 = vm.getSubCategory(categoryIndex);
                if (subCategory2 != null) {
                    subCategory2.setTitle(input);
                    // Only the in-memory title changes, with no save call, before the list
                    // refreshes; a null sub-category is skipped, yet the dialog still closes.
                    vm.refreshSubCategoryList();
                }
            } else {
                // The typed number has to match before the deletion goes on
                int typedIndex;
                try {
                    typedIndex = Integer.parseInt(input);
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, activity.getString(2131821046), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With selectedIndex 3, typing 3 or 03 goes on, while 4 or abc shows the toast and
                // keeps the dialog open.
                if (typedIndex != ((UDBEditCategoryViewModel) activity.getViewModel()).selectedIndex) {
                    Toast.makeText(activity, activity.getString(2131821046), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    UDBEditCategoryActivity.showDeleteConfirmation(activity, categoryIndex);
                }
            }
        }
        // Only the accepted paths get here; every early return above leaves the dialog open so the
        // text can be corrected.
        dialog.dismiss();
    }
}
