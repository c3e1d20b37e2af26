/*
 * On every animation frame, writes the animated value into the shared window layout parameters as
 * alpha and reapplies them to the host activity's window, so the window fades.
 */
package com.quasavo.mtestm.activity;

import android.animation.ValueAnimator;
import android.view.WindowManager;

public final class WindowAlphaAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final PopupDimHelper host;
    public final WindowManager.LayoutParams params;

    public WindowAlphaAnimator(PopupDimHelper host, WindowManager.LayoutParams params) {
        this.host = host;
        this.params = params;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, or this unboxing cast throws ClassCastException.
        float value = (float) animator.getAnimatedValue();
        this.params.alpha = value;
        this.host.activity.getWindow().setAttributes(this.params);

    }
}
