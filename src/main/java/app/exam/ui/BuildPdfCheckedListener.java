/*
 * Copies each checkbox on the PDF build screen into one boolean on LEBuildPDFViewModel, so the
 * screen's state is held by the view model. The type given at construction picks the flag. Type 0
 * also shows or hides a panel to match the value it just stored.
 */
package app.exam.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.quasavo.mtestm.activity.levelexam.LEBuildPDFActivity;
import com.quasavo.mtestm.viewmodel.levelexam.LEBuildPDFViewModel;

public final class BuildPdfCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the flag this listener writes. 0 is includeAnswers, 1 is includeExplanations, 2 is
     * includeImages and any other value is includeNotes.
     */
    public final int type;
    public final LEBuildPDFActivity activity;

    public BuildPdfCheckedListener(LEBuildPDFActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                LEBuildPDFActivity activity = this.activity;
                ((LEBuildPDFViewModel) activity.getViewModel()).includeAnswers = isChecked;
                // The panel follows the includeAnswers value just stored. It is shown when checked
                // and removed from the layout when not.
                activity.panelView.setVisibility(((LEBuildPDFViewModel) activity.getViewModel()).includeAnswers ? View.VISIBLE : View.GONE);
                return;
            case 1:
                ((LEBuildPDFViewModel) this.activity.getViewModel()).includeExplanations = isChecked;
                return;
            case 2:
                ((LEBuildPDFViewModel) this.activity.getViewModel()).includeImages = isChecked;
                return;
            // Every type other than 0, 1 and 2 ends up here, so includeNotes is the catch-all for
            // unexpected type values.
            default:
                ((LEBuildPDFViewModel) this.activity.getViewModel()).includeNotes = isChecked;
                return;
        }
    }
}
