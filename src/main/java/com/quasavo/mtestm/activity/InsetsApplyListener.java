/*
 * Forwards window insets from the AndroidX listener to BaseActivity.applyWindowInsets, passing the
 * activity and the top-padding choice. It then returns the same insets object it received.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

public final class InsetsApplyListener implements androidx.core.view.OnApplyWindowInsetsListener {

    public final BaseActivity activity;

    public final boolean useTopPadding;

    public InsetsApplyListener(BaseActivity activity, boolean useTopPadding) {
        this.activity = activity;
        this.useTopPadding = useTopPadding;
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        BaseActivity.applyWindowInsets(activity, useTopPadding, view, insets);
        return insets;
    }

}
