/*
 * Mirrors each PDF option switch into a boolean on the build view model, the mode picking the
 * flag: 0 answer sheet, 1 remarks, 2 watermark, 3 cover, 4 header, and any other value footer.
 * Only the answer sheet switch also changes the layout.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.quasavo.mtestm.viewmodel.BuildPDFViewModel;

public final class BuildPDFCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BulidPDFActivity activity;

    public BuildPDFCheckedListener(BulidPDFActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        switch (this.mode) {
            case 0: {
                ((BuildPDFViewModel) this.activity.getViewModel()).includeAnswerSheet = bl;
                // The flag just stored is read back, so the options view is shown only while the
                // answer sheet is included; GONE takes it out of the layout instead of leaving an
                // empty gap.
                this.activity.optionsView.setVisibility(((BuildPDFViewModel) this.activity.getViewModel()).includeAnswerSheet ? View.VISIBLE : View.GONE);
                return;
            }
            case 1: {
                ((BuildPDFViewModel) this.activity.getViewModel()).includeRemarks = bl;
                return;
            }
            case 2: {
                ((BuildPDFViewModel) this.activity.getViewModel()).includeWatermark = bl;
                return;
            }
            case 3: {
                ((BuildPDFViewModel) this.activity.getViewModel()).includeCover = bl;
                return;
            }
            case 4: {
                ((BuildPDFViewModel) this.activity.getViewModel()).includeHeader = bl;
                return;
            }
            default: {
                ((BuildPDFViewModel) this.activity.getViewModel()).includeFooter = bl;
                return;
            }
        }
    }
}
