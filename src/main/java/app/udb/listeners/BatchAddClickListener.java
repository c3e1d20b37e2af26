/*
 * Handles clicks on the batch add-questions screen, choosing a branch by the action code. Action 0
 * closes the screen as cancelled. Action 1 opens the category chooser with the current category
 * id. Any other value checks that a category has been chosen and then starts a
 * BatchAddQuestionsTask. The save path checks in a set order: first the category, then the isDirty
 * guard, so a rejected click never sets the flag.
 */
package app.udb.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBBatchAddQuestionsActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseCategoryActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBBatchAddQuestionsVM;

import app.async.BatchAddQuestionsTask;
import app.view.BaseView;
import com.quasavo.mtestm.view.udb.UDBBatchAddQuestionsView;

public final class BatchAddClickListener implements View.OnClickListener {
    public final UDBBatchAddQuestionsActivity activity;
    /**
     * Chooses the branch in onClick; every value other than 0 and 1 is treated as the save action.
     */
    public final int action;

    public BatchAddClickListener(UDBBatchAddQuestionsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Activity activity1 = activity;
                {
                    activity1.setResult(Activity.RESULT_CANCELED);
                    activity1.finish();
                    return;
                }
            }
            case 1: {
                Intent intent = new Intent();
                UDBBatchAddQuestionsActivity activity2 = activity;
                {
                    intent.setClass(activity2, UDBChooseCategoryActivity.class);
                    // The chosen category returns through resultLauncher's callback, not through
                    // this listener.
                    intent.putExtra("ARG_CATEGORY_ID", ((UDBBatchAddQuestionsVM) activity2.getViewModel()).categoryId);
                    activity2.resultLauncher.launch(intent);
                    return;
                }
            }
            default: {
                UDBBatchAddQuestionsVM viewModel = (UDBBatchAddQuestionsVM) activity.getViewModel();
                {
                    // A categoryId of 0 counts as no category chosen. The user sees an alert and
                    // no task starts. isDirty is left unchanged, so the user can click again after
                    // picking a category.
                    if (viewModel.categoryId == 0) {
                        BaseView batchView = viewModel.view;
                        if (batchView != null) {
                            ((UDBBatchAddQuestionsView) batchView).alertMessage(BaseApplication.sContext.getString(R.string.udb_choose_a_category));
                        }
                        return;
                    }
                }
                {
                    // isDirty is raised before the task starts, so repeated clicks start at most
                    // one task while it stays set.
                    if (!viewModel.isDirty) {
                        viewModel.isDirty = true;
                        BaseView batchView = viewModel.view;
                        if (batchView != null) {
                            ((UDBBatchAddQuestionsView) batchView).startIndicatorWithMessage();
                        }
                        // The task is started only after the indicator is shown, or after the
                        // indicator is skipped when no view is attached.
                        new BatchAddQuestionsTask(viewModel, 0).execute(new Void[0]);
                    }
                    return;
                }
            }
        }
    }
}
