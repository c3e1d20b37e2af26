/*
 * Builds pressed and unpressed StateListDrawables from two gradient color arrays, shared corner
 * radii and an optional stroke. createStateList calls createDrawable once per state, so
 * normalColors, pressedColors and cornerRadii must be set first, for example by the two reset
 * methods.
 */
package app.media;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class SelectorDrawableBuilder {
    public int[] normalColors;
    public int[] pressedColors;
    public float[] cornerRadii;
    public int strokeColor = 0;
    public float strokeWidth = 0.0F;

    public final StateListDrawable createStateList() {
        StateListDrawable drawable = new StateListDrawable();
        // The not-pressed entry is added first; StateListDrawable uses the first state set that
        // matches.
        drawable.addState(new int[]{-android.R.attr.state_pressed}, this.createDrawable(this.normalColors));
        drawable.addState(new int[]{android.R.attr.state_pressed}, this.createDrawable(this.pressedColors));
        return drawable;
    }

    public final GradientDrawable createDrawable(int[] colors) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setSize(0, 0);
        drawable.setCornerRadii(this.cornerRadii);
        // A strokeColor of 0 means no stroke. Otherwise the stroke is 1 px wide, with dash width
        // strokeWidth and a dash gap of 0.
        if (this.strokeColor != 0) {
            drawable.setStroke(1, this.strokeColor, this.strokeWidth, (float)0);
        }

        drawable.setShape(GradientDrawable.RECTANGLE);
        return drawable;
    }

    public final void resetColors() {
        int[] normal = new int[]{0, 0};
        int[] pressed = new int[]{0, 0};
        this.normalColors = normal;
        this.pressedColors = pressed;
    }

    public final void resetCornerRadii() {
        this.cornerRadii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    }
}
