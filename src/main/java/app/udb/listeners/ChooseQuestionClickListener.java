/*
 * Handles the buttons of the choose-question screen, with one instance per button and the mode
 * deciding the action. A mode either starts a practice session, closes the screen as cancelled, or
 * opens a picker screen through one of the activity's result launchers. The view model's current
 * state goes to that picker as intent extras, and the picked values come back through the
 * launcher's callback, not here.
 */
package app.udb.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.MultiSelectItemActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBMSelectCategoryActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionViewModel;

public final class ChooseQuestionClickListener implements View.OnClickListener {
    public final UDBChooseQuestionActivity activity;
    public final int mode;

    public ChooseQuestionClickListener(UDBChooseQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UDBChooseQuestionActivity activity = this.activity;
        switch (mode) {
            case 0:
                UDBChooseQuestionActivity.startPracticeSession(activity);
                break;

            case 1:
                // The caller receives RESULT_CANCELED with no data intent.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;

            case 2:
                Intent editIntent = new Intent();
                editIntent.setClass(activity, UDBMSelectCategoryActivity.class);
                // The category is passed as the instance handle taken from fullCategory, not as
                // the object itself.
                editIntent.putExtra("ARG_FULL_CATEGORY_HANDLE", ((UDBChooseQuestionViewModel) activity.getViewModel()).fullCategory.getInstanceHandle());
                activity.setupLauncher.launch(editIntent);
                break;

            case 3:
                Intent retryIntent = new Intent();
                retryIntent.setClass(activity, MultiSelectItemActivity.class);
                retryIntent.putExtra("ARG_ITEM_TITLES", ((UDBChooseQuestionViewModel) activity.getViewModel()).difficultyLevelNames);
                UDBChooseQuestionViewModel vm = (UDBChooseQuestionViewModel) activity.getViewModel();
                // The list of Integer is unboxed into an int array, so selections [0, 2] become
                // {0, 2} under the same key that ChooseQuestionResultListener reads back in mode
                // 1.
                int[] indexes = new int[vm.selectedLevelIndices.size()];
                for (int i = 0; i < vm.selectedLevelIndices.size(); i++) {
                    indexes[i] = (Integer) vm.selectedLevelIndices.get(i);
                }
                retryIntent.putExtra("ARG_SELECTED_INDEXES", indexes);
                activity.retryLauncher.launch(retryIntent);
                break;

            case 4:
                ((UDBChooseQuestionViewModel) activity.getViewModel()).clickedReview = false;
                UDBChooseQuestionActivity.startPracticeSession(activity);
                break;

            default:
                ((UDBChooseQuestionViewModel) activity.getViewModel()).clickedReview = true;
                UDBChooseQuestionActivity.startPracticeSession(activity);
                break;
        }
    }
}
