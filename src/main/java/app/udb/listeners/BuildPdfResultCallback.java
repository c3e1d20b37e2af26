/*
 * Receives results from screens launched by the PDF-building activity, choosing a branch by the
 * action code. Action 0 refreshes the summary on the view model. Any other value replaces the
 * selected difficulty indexes with the returned array, reruns the filter and redraws the views.
 * Both branches act only on RESULT_OK, so a cancelled screen leaves the view model as it was.
 */
package app.udb.listeners;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.udb.UDBBuildPDFActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBBuildPDFViewModel;

import java.util.ArrayList;

import app.view.BaseView;
import com.quasavo.mtestm.view.udb.UDBBuildPDFView;

public final class BuildPdfResultCallback implements ActivityResultCallback {
    public final UDBBuildPDFActivity activity;
    public final int action;

    public BuildPdfResultCallback(UDBBuildPDFActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        BaseActivity baseActivity = activity;
        // The generic callback delivers an Object, which is cast to the AndroidX ActivityResult.
        ActivityResult activityResult = (ActivityResult) result;
        switch (action) {
            case 0:
                {
                    int resultNone = android.app.Activity.RESULT_CANCELED;
                    // Any code other than RESULT_OK, including RESULT_CANCELED, skips the refresh.
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        UDBBuildPDFViewModel viewModel = (UDBBuildPDFViewModel) baseActivity.getViewModel();
                        viewModel.refreshSummary();
                    }
                    return;
                }
            default:
                {
                    int resultNone = android.app.Activity.RESULT_CANCELED;
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        // Read under the same key that BuildPdfClickListener used to send the
                        // preselected indexes.
                        int[] selectedIndexes = activityResult.getData().getExtras().getIntArray("ARG_SELECTED_INDEXES");
                        UDBBuildPDFViewModel viewModel = (UDBBuildPDFViewModel) baseActivity.getViewModel();
                        {
                            // A new list replaces the old one rather than extending it, so
                            // deselected difficulties drop out. For example, a returned [0, 2]
                            // leaves exactly [0, 2]. A missing array leaves the list empty.
                            viewModel.selectedDifficultyIndexes = new ArrayList();
                            for (int i = 0; selectedIndexes != null && i < selectedIndexes.length; i++) {
                                viewModel.selectedDifficultyIndexes.add(Integer.valueOf(selectedIndexes[i]));
                            }
                            // The filter runs after the list is rebuilt, so it sees the new
                            // selection. The redraw follows.
                            viewModel.applyFilter();
                            BaseView view = viewModel.view;
                            if (view != null) {
                                ((UDBBuildPDFActivity) (UDBBuildPDFView) view).refreshViews();
                            }
                        }
                    }
                    return;
                }
        }
    }
}
