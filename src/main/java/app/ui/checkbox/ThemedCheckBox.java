/*
 * AppCompat check box that can tint its button with a four-state color list built from theme
 * colors. setUseMaterialThemeColors installs the tint or clears it. On attach, the tint is applied
 * again if the flag is on and no tint is set. The list is built once and cached in themeTintList.
 */
package app.ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.util3.ViewUtilsBase;
import androidx.core.widget.CompoundButtonCompat;

/**
 *
 * This class implement CheckBox and support material theme
 *
 */

public final class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * The state sets line up with the colors array: enabled+checked, enabled+unchecked,
     * disabled+checked, disabled+unchecked. The first matching set wins.
     */
    public static final int[][] stateSets = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_checked}, {android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList themeTintList;
    public boolean useThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.themeTintList == null) {
            int[] colors = new int[4];
            int checkedColor = ViewUtilsBase.getThemeColor(2130968800, this);
            int baseColor = ViewUtilsBase.getThemeColor(2130968816, this);
            int uncheckedColor = ViewUtilsBase.getThemeColor(2130968809, this);
            // Each entry comes from ViewUtilsBase.applyAlpha, with alpha 1.0 for enabled checked,
            // 0.54 for enabled unchecked and 0.38 for both disabled states. Disabled checked uses
            // the unchecked theme color.
            colors[0] = ViewUtilsBase.applyAlpha(1.0F, baseColor, checkedColor);
            colors[1] = ViewUtilsBase.applyAlpha(0.54F, baseColor, uncheckedColor);
            colors[2] = ViewUtilsBase.applyAlpha(0.38F, baseColor, uncheckedColor);
            colors[3] = ViewUtilsBase.applyAlpha(0.38F, baseColor, uncheckedColor);
            this.themeTintList = new ColorStateList(stateSets, colors);
        }

        return this.themeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tint is reapplied only when the flag is on and no tint is set, so a tint set
        // elsewhere is kept.
        if (this.useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public final void setUseMaterialThemeColors(boolean useThemeColors) {
        this.useThemeColors = useThemeColors;
        if (useThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, this.getMaterialThemeColorsTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }

    }

    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
