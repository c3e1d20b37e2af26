/*
 * Handles clicks on the PDF-building screen by action code. Action 0 draws a random sample of the
 * filtered questions and, if any are drawn, starts an ExamAsyncTask. Action 1 closes the screen as
 * cancelled. Action 2 opens the multi-select category screen with a handle to the category tree,
 * using exportLauncher. Any other value opens the generic multi-select screen with the difficulty
 * names and the current selection, using saveLauncher. Results from the last two branches come
 * back through those launchers' callbacks, not through this class.
 */
package app.udb.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.MultiSelectItemActivity;
import com.quasavo.mtestm.activity.udb.UDBBuildPDFActivity;
import com.quasavo.mtestm.activity.udb.UDBMSelectCategoryActivity;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import com.quasavo.mtestm.viewmodel.udb.UDBBuildPDFViewModel;

import java.util.ArrayList;

import app.async.ExamAsyncTask;
import app.data.property.IntRange;
import com.quasavo.mtestm.view.udb.UDBBuildPDFView;

public final class BuildPdfClickListener implements View.OnClickListener {
    public final UDBBuildPDFActivity activity;
    public final int action;

    public BuildPdfClickListener(UDBBuildPDFActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                UDBBuildPDFActivity activity1 = activity;
                UDBBuildPDFViewModel viewModel = (UDBBuildPDFViewModel) activity1.getViewModel();
                {
                    int questionLimit = viewModel.questionLimit;
                    // The limit must be positive and no larger than the number of questions
                    // available. For example, a limit of 20 with 15 questions fails the test, so
                    // the click silently does nothing. A limit of 0 also does nothing.
                    if (questionLimit > 0 && questionLimit <= viewModel.questionCount) {
                        UDBBuildPDFViewModel viewModel1 = (UDBBuildPDFViewModel) activity1.getViewModel();
                        // Draws questionLimit entries at random from the currently filtered
                        // questions.
                        MTOUDBQuestionNo[] questionNoes = viewModel1.questionFilter.getRandomFilteredQuestionNoes(viewModel1.questionLimit);
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < questionNoes.length; i++) {
                            // Each pick becomes an IntRange with the question id first and the
                            // question number second.
                            list.add(new IntRange(questionNoes[i].questionId(), questionNoes[i].questionNo()));
                        }
                        // If the draw returns nothing, no indicator is shown and no task starts.
                        if (list.size() != 0) {
                            UDBBuildPDFViewModel viewModel2 = (UDBBuildPDFViewModel) activity1.getViewModel();
                            Context applicationContext = activity1.getApplicationContext();
                            // The four strings are read from the application context up front and
                            // passed to the task together with that context.
                            String string = applicationContext.getString(2131820751);
                            String string1 = applicationContext.getString(2131821617);
                            String string2 = applicationContext.getString(2131821621);
                            String string3 = applicationContext.getString(2131821121);
                            ((UDBBuildPDFView) viewModel2.view).startIndicatorWithMessage();
                            new ExamAsyncTask(viewModel2, string, string1, string2, string3, applicationContext).execute(new Void[0]);
                        }
                    }
                    return;
                }
            case 1:
                Activity activity2 = activity;
                {
                    activity2.setResult(Activity.RESULT_CANCELED);
                    activity2.finish();
                    return;
                }
            case 2:
                Intent categoryIntent = new Intent();
                UDBBuildPDFActivity activity3 = activity;
                {
                    categoryIntent.setClass(activity3, UDBMSelectCategoryActivity.class);
                    categoryIntent.putExtra("ARG_FULL_CATEGORY_HANDLE",
                            ((UDBBuildPDFViewModel) activity3.getViewModel()).categoryTree.getInstanceHandle());
                    activity3.exportLauncher.launch(categoryIntent);
                    return;
                }
            default:
                Intent intent = new Intent();
                UDBBuildPDFActivity activity4 = activity;
                intent.setClass(activity4, MultiSelectItemActivity.class);
                {
                    // The item titles and the preselected positions go in as two separate extras.
                    // The receiving screen can mark the current choices only if the indexes line
                    // up with difficultyNames.
                    intent.putExtra("ARG_ITEM_TITLES", ((UDBBuildPDFViewModel) activity4.getViewModel()).difficultyNames);
                    UDBBuildPDFViewModel viewModel3 = (UDBBuildPDFViewModel) activity4.getViewModel();
                    // Intent extras need a primitive int[], so the Integer list is unboxed one
                    // element at a time into an array of the same size.
                    int[] selectedIndexes = new int[viewModel3.selectedDifficultyIndexes.size()];
                    for (int i = 0; i < viewModel3.selectedDifficultyIndexes.size(); ++i) {
                        selectedIndexes[i] = (Integer) viewModel3.selectedDifficultyIndexes.get(i);
                    }

                    intent.putExtra("ARG_SELECTED_INDEXES", selectedIndexes);
                    // The edited selection comes back through saveLauncher's callback as
                    // ARG_SELECTED_INDEXES.
                    activity4.saveLauncher.launch(intent);
                    return;
                }
        }
    }
}
