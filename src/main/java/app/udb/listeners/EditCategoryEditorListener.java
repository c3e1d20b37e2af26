/*
 * Runs the same confirm logic as the category dialog's button when the keyboard's Done action
 * fires in its text field. Empty input shows a toast and keeps the dialog open, as does a delete
 * entry that is not a number or differs from the selected index. Any accepted input saves, renames
 * or asks for delete confirmation, depending on action, and then dismisses the dialog.
 */
package app.udb.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;

import dialog.AppDialog;

public final class EditCategoryEditorListener implements TextView.OnEditorActionListener {
    public final UDBEditCategoryActivity activity;
    public final ClearEditText editText;
    public final int action;
    public final int categoryIndex;
    public final AppDialog dialog;

    public EditCategoryEditorListener(UDBEditCategoryActivity activity, ClearEditText editText, int action, int categoryIndex, AppDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.action = action;
        this.categoryIndex = categoryIndex;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any action id other than IME_ACTION_DONE skips all of this and falls through to return
        // false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            int categoryId;
            String input = this.editText.getText().toString();
            if (input.equals("")) {
                Toast.makeText(this.activity, this.activity.getString(2131821046), Toast.LENGTH_SHORT).show();
                return false;
            }
            UDBEditCategoryActivity activity = this.activity;
            int action = this.action;
            // 1 saves the current category's name and 2 saves the sub-category at categoryIndex by
            // its Id. 3 only retitles that sub-category locally and refreshes the list, and any
            // other value is a delete check.
            if (action == 1) {
                ((UDBEditCategoryViewModel) activity.getViewModel()).saveCategory(((UDBEditCategoryViewModel) activity.getViewModel()).categoryId, input);
            } else {
                int categoryIndex = this.categoryIndex;
                if (action == 2) {
                    MTOUDBQuestionCategory category = ((UDBEditCategoryViewModel) activity.getViewModel()).getSubCategory(categoryIndex);
                    categoryId = category.Id();
                    ((UDBEditCategoryViewModel) activity.getViewModel()).saveCategory(categoryId, input);
                } else if (action == 3) {
                    UDBEditCategoryViewModel vm = (UDBEditCategoryViewModel) activity.getViewModel();
                    MTOUDBQuestionCategory category2 = vm.getSubCategory(categoryIndex);
                    // When the sub-category is null nothing is renamed, but the dialog is still
                    // dismissed below.
                    if (category2 != null) {
                        category2.setTitle(input);
                        vm.refreshSubCategoryList();
                    }
                } else {
                    // The typed number has to match before the deletion goes on
                    int typed;
                    try {
                        typed = Integer.parseInt(input);
                    } catch (NumberFormatException e) {
                        Toast.makeText(activity, activity.getString(2131821046), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // With selectedIndex 2, the text 2 or 002 proceeds, while 5 or two keeps the
                    // dialog open with a toast.
                    if (typed != ((UDBEditCategoryViewModel) activity.getViewModel()).selectedIndex) {
                        Toast.makeText(activity, activity.getString(2131821046), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    UDBEditCategoryActivity.showDeleteConfirmation(activity, categoryIndex);
                }
            }
            this.dialog.dismiss();
        }
        // Every path returns false, so the editor action is never reported as consumed and the
        // system may still apply its default handling.
        return false;
    }
}
