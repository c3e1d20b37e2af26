/*
 * Copies each toggle on the PDF-building screen into a field of its view model, choosing the field
 * by the action code. Actions 1, 2 and 3 change filter inputs (favorited only, wrong only, include
 * mastered). Each of them writes the flag, then reruns applyFilter, then refreshes the views, so
 * the filter reads the new value before the screen redraws. Action 4 also shows or hides
 * sectionLayout. Actions 0, 5 and the default branch only store the flag.
 */
package app.udb.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.quasavo.mtestm.activity.udb.UDBBuildPDFActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBBuildPDFViewModel;

import app.view.BaseView;
import com.quasavo.mtestm.view.udb.UDBBuildPDFView;

public final class BuildPdfCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final UDBBuildPDFActivity activity;
    /**
     * Values 0 to 5 each pick one field; any other value sets showAnswers.
     */
    public final int action;

    public BuildPdfCheckedListener(UDBBuildPDFActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        UDBBuildPDFViewModel viewModel;
        UDBBuildPDFViewModel viewModel2;
        UDBBuildPDFViewModel viewModel3;
        UDBBuildPDFViewModel viewModel5;
        UDBBuildPDFViewModel viewModel6;
        UDBBuildPDFViewModel viewModel7;
        switch (action) {
            case 0:
                viewModel = (UDBBuildPDFViewModel) activity.getViewModel();
                // Only stored; the filter is not rerun and the screen is not refreshed.
                viewModel.isPrinting = isChecked;
                return;
            case 1:
                viewModel2 = (UDBBuildPDFViewModel) activity.getViewModel();
                viewModel2.onlyFavorited = isChecked;
                // applyFilter must run after the field is written so the filtered set reflects the
                // new flag. refreshViews then shows the new result.
                viewModel2.applyFilter();
                BaseView view2 = viewModel2.view;
                // When no view is attached, the filter is still updated and only the redraw is
                // skipped.
                if (view2 != null) {
                    ((UDBBuildPDFActivity) (UDBBuildPDFView) view2).refreshViews();
                }
                return;
            case 2:
                viewModel3 = (UDBBuildPDFViewModel) activity.getViewModel();
                viewModel3.onlyWrong = isChecked;
                viewModel3.applyFilter();
                BaseView view3 = viewModel3.view;
                if (view3 != null) {
                    ((UDBBuildPDFActivity) (UDBBuildPDFView) view3).refreshViews();
                }
                return;
            case 3:
                viewModel7 = (UDBBuildPDFViewModel) activity.getViewModel();
                viewModel7.includeMastered = isChecked;
                // Follows the same order as actions 1 and 2: store the flag, rerun the filter,
                // then redraw.
                viewModel7.applyFilter();
                BaseView view = viewModel7.view;
                if (view != null) {
                    ((UDBBuildPDFActivity) (UDBBuildPDFView) view).refreshViews();
                }
                return;
            case 4:
                UDBBuildPDFActivity activity4 = activity;
                ((UDBBuildPDFViewModel) activity4.getViewModel()).isBusy = isChecked;
                // sectionLayout is shown exactly while isBusy is true.
                activity4.sectionLayout.setVisibility(((UDBBuildPDFViewModel) activity4.getViewModel()).isBusy ? View.VISIBLE : View.GONE);
                return;
            case 5:
                viewModel5 = (UDBBuildPDFViewModel) activity.getViewModel();
                // Only stored, with no filter rerun or redraw.
                viewModel5.showCategories = isChecked;
                return;
            default:
                viewModel6 = (UDBBuildPDFViewModel) activity.getViewModel();
                // Reached for any action other than 0 to 5.
                viewModel6.showAnswers = isChecked;
                return;
        }
    }
}
