package com.quasavo.mtestm.activity;

import android.view.View;

/**
 * Passes insets to BaseActivity.applyWindowInsets and returns them unchanged, so nothing is
 * consumed here.
 */
public final class InsetsApplyListener implements I.x_2 {

    public final BaseActivity activity;

    public final boolean useTopPadding;

    public InsetsApplyListener(BaseActivity activity, boolean useTopPadding) {
        this.activity = activity;
        this.useTopPadding = useTopPadding;
    }

    @Override
    public final I.v0_2 k(View view, I.v0_2 insets) {
        BaseActivity.applyWindowInsets(activity, useTopPadding, view, insets);
        return insets;
    }

}
