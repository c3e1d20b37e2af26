/*
 * Collects four look settings through setters and turns them into a new GradientDrawable on every
 * getDrawable call, so a setter used later changes only drawables built afterwards.
 */
package com.quasavo.mtestm.questionview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a rectangle background: fill colour, corner radius and a dashed outline of the given
 * colour and dash width.
 */
public class ColorDrawable {
    private float radius;
    private int color;
    private int strokeColor;
    private int strokeDashWidth;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeDashWidth(int strokeDashWidth) {
        this.strokeDashWidth = strokeDashWidth;
    }

    public Drawable getDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        // The dash lengths follow the width: a strokeDashWidth of 2 gives a 2 px outline with 8 px
        // dashes and 4 px gaps, while 0 gives a 1 px outline with dash length 0, which
        // GradientDrawable draws as a solid line.
        int width = Math.max(strokeDashWidth, 1);
        drawable.setStroke(width, strokeColor, strokeDashWidth * 4f, strokeDashWidth * 2f);
        return drawable;
    }
}
