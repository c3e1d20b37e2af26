/*
 * Handles clicks on the add-question screen, choosing one of three behaviours by the action code
 * given at construction. Action 0 closes the screen as cancelled. Action 1 opens the category
 * chooser through the activity's result launcher and passes the current category id. Any other
 * value starts a background ViewModelTask on the screen's view model, and the isDirty flag on that
 * view model ensures that only one task starts while the flag is set.
 */
package app.udb.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.udb.UDBAddQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseCategoryActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBAddQuestionViewModel;

import app.async.ViewModelTask;
import app.view.BaseView;
import app.udb.view.UDBAddQuestionView;

public final class AddQuestionClickListener implements View.OnClickListener {
    public final UDBAddQuestionActivity activity;
    /**
     * Chooses the branch in onClick; every value other than 0 and 1 falls to the default branch.
     */
    public final int action;

    public AddQuestionClickListener(UDBAddQuestionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Activity activity1 = activity;
                {
                    // The caller sees the screen as cancelled.
                    activity1.setResult(Activity.RESULT_CANCELED);
                    activity1.finish();
                    return;
                }
            }
            case 1:
                Intent intent = new Intent();
                UDBAddQuestionActivity activity5 = activity;
                {
                    intent.setClass(activity5, UDBChooseCategoryActivity.class);
                    // The chooser's answer does not come back here; it arrives through the
                    // callback behind resultLauncher.
                    intent.putExtra("ARG_CATEGORY_ID", ((UDBAddQuestionViewModel) activity5.getViewModel()).categoryId);
                    activity5.resultLauncher.launch(intent);
                    return;
                }

            default:
                {
                    UDBAddQuestionViewModel viewModel = (UDBAddQuestionViewModel) activity.getViewModel();
                    // isDirty is set before the task starts, so further clicks do nothing while
                    // the flag stays true.
                    if (!viewModel.isDirty) {
                        viewModel.isDirty = true;
                        BaseView view1 = viewModel.view;
                        // With no view attached, the loading indicator is skipped but the task
                        // still starts.
                        if (view1 != null) {
                            ((UDBAddQuestionView) view1).startIndicatorWithMessage();
                        }
                        new ViewModelTask(viewModel, 0).execute(new Void[0]);
                    }
                    return;
                }
        }
    }
}
