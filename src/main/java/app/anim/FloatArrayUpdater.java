/*
 * Animator listener that copies each animated Float into one fixed slot of a drawable's values
 * array and then asks the drawable to redraw, so several animators can each drive their own index.
 */
package app.anim;

import android.animation.ValueAnimator;

public final class FloatArrayUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedFloatsDrawable drawable;
    public final int index;

    public FloatArrayUpdater(AnimatedFloatsDrawable drawable, int index) {
        this.drawable = drawable;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        AnimatedFloatsDrawable drawable = this.drawable;
        float[] values = drawable.values;
        int index = this.index;
        Object animatedValue = animator.getAnimatedValue();
        // The cast needs an animator that produces Float values, such as one built with
        // ValueAnimator.ofFloat; other value types throw ClassCastException.
        float value = ((Float) animatedValue).floatValue();
        // values must already be set and longer than index.
        values[index] = value;
        drawable.invalidateSelf();
    }
}
