/*
 * Supplies tint colors and drawables for themed widgets. getTintList maps a drawable resource id
 * to a ColorStateList in one of three ways: it loads a color resource, it builds a list from theme
 * attributes through ThemeColors and createTintList, or it searches the id arrays held in three
 * instance fields with containsColor. When nothing matches it returns null. createProgressDrawable
 * turns two drawables into a three-layer progress drawable, and applyTint recolors a drawable in
 * place with a SRC_IN filter. The six Object fields also serve NumberSettingRow as a plain view
 * holder.
 */
package adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.graphics.ColorUtils;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.ThemeUtils;

public final class TintHelper
{
    /** Theme lookups through appcompat's ThemeUtils, with the state sets that its package keeps to itself. */
    private static final class ThemeColors
    {
        /**
         * Single-state sets handed to ColorStateList; each one matches when that single state is
         * on.
         */
        static final int[] stateEnabled = {android.R.attr.state_enabled};
        static final int[] stateFocused = {android.R.attr.state_focused};
        static final int[] stateChecked = {android.R.attr.state_checked};
        static final int[] stateActivated = {android.R.attr.state_activated};
        /**
         * A negative attribute means the state must be off, so this set matches a view that is not
         * enabled.
         */
        static final int[] stateDisabled = {-android.R.attr.state_enabled};

        static int resolveThemeColor(Context ctx, int attr) { return ThemeUtils.getThemeAttrColor(ctx, attr); }
        static int resolveColorValue(Context ctx, int attr) { return ThemeUtils.getDisabledThemeAttrColor(ctx, attr); }
        static ColorStateList resolveColorStateList(Context ctx, int attr) { return ThemeUtils.getThemeAttrColorStateList(ctx, attr); }
    }

    /**
     * Typed as Object: NumberSettingRow stores views here and casts them back, while getTintList
     * casts titleView, checkBox and valueInput to int[] and needs them to hold arrays, or the cast
     * throws.
     */
    public Object rootView;
    public Object titleView;
    public Object subtitleView;
    public Object hintView;
    public Object checkBox;
    public Object valueInput;

    /**
     * Linear scan that returns true at the first element equal to color; an empty array gives
     * false and a null array throws NullPointerException.
     */
    public static boolean containsColor(int[] colorArray, int color)
    {
        int i = 0;
        while(i < colorArray.length)
        {
            if(colorArray[i] != color)
            {
                i++;
            }else {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList takes the first state set that matches, so the order is focused, checked,
     * enabled, then not enabled. The first two states get the first attribute's color composited
     * over disabledColor, and the enabled state gets the value resolved for the second attribute.
     * A disabled view gets disabledColor itself. Passing 0, a fully transparent color, makes the
     * first two equal the resolved color and leaves the disabled state transparent.
     */
    public static ColorStateList createTintList(Context ctx, int disabledColor)
    {
        int checkedColor = ThemeColors.resolveThemeColor(ctx, 2130968801);
        int normalColor = ThemeColors.resolveColorValue(ctx, 2130968799);
        int[][] states = new int[4][];
        int[] values = new int[4];
        states[0] = ThemeColors.stateFocused;
        values[0] = ColorUtils.compositeColors(checkedColor, disabledColor);
        states[1] = ThemeColors.stateChecked;
        values[1] = ColorUtils.compositeColors(checkedColor, disabledColor);
        states[2] = ThemeColors.stateEnabled;
        values[2] = normalColor;
        states[3] = ThemeColors.stateDisabled;
        values[3] = disabledColor;
        return new ColorStateList(states, values);
    }

    public static LayerDrawable createProgressDrawable(AppCompatDrawableManager resourceLoader, Context context, int sizeRes)
    {
        Bitmap bitmap2;
        BitmapDrawable drawableB;
        BitmapDrawable drawableSecondary;
        BitmapDrawable drawablePrimary2;
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        Drawable drawableA = resourceLoader.getDrawable(context, 2131230789);
        Drawable drawableB2 = resourceLoader.getDrawable(context, 2131230790);
        // A bitmap drawable already at the target size is reused as the background, and its bitmap
        // is wrapped again for the progress layer. Anything else is drawn once into a new
        // ARGB_8888 bitmap that both layers share. drawableA must not be null.
        if((drawableA instanceof BitmapDrawable) && drawableA.getIntrinsicWidth() == size && drawableA.getIntrinsicHeight() == size)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawableA;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            drawablePrimary2 = bitmapDrawable;
            drawableB = new BitmapDrawable(bitmap);
        }else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawableA.setBounds(0, 0, size, size);
            drawableA.draw(canvas);
            drawablePrimary2 = new BitmapDrawable(bitmap);
            drawableB = new BitmapDrawable(bitmap);
        }
        // Only the progress layer repeats horizontally, since it is a separate BitmapDrawable from
        // the background.
        drawableB.setTileModeX(Shader.TileMode.REPEAT);
        // The secondary layer goes through the same size test but gets no tile mode.
        if((drawableB2 instanceof BitmapDrawable) && drawableB2.getIntrinsicWidth() == size && drawableB2.getIntrinsicHeight() == size)
        {
            BitmapDrawable bitmapDrawable2 = (BitmapDrawable) drawableB2;
            drawableSecondary = bitmapDrawable2;
        }else {
            bitmap2 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap2);
            drawableB2.setBounds(0, 0, size, size);
            drawableB2.draw(canvas2);
            drawableSecondary = new BitmapDrawable(bitmap2);
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawablePrimary2, drawableSecondary, drawableB});
        // The standard ids let a progress widget find each layer by its role instead of by its
        // index.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    public static void applyTint(Drawable drawable, int color)
    {
        // SRC_IN keeps the drawable's alpha and replaces its colors with the given color.
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        // mutate gives this drawable its own state, so the filter does not recolor other drawables
        // loaded from the same resource.
        Drawable mutatedIcon = drawable.mutate();
        PorterDuffColorFilter colorFilter;
        // Filter creation is serialized on TintHelper.class.
        synchronized(TintHelper.class)
        {
            colorFilter = AppCompatDrawableManager.getPorterDuffColorFilter(color, mode);
        }
        mutatedIcon.setColorFilter(colorFilter);
    }

    public ColorStateList getTintList(Context themedContext, int wid)
    {
        int normalColor;
        int selectedColor;
        if(wid == 2131230746)
        {
            return androidx.core.content.ContextCompat.getColorStateList(themedContext, 2131099669);
        }else if(wid == 2131230792) {
            return androidx.core.content.ContextCompat.getColorStateList(themedContext, 2131099672);
        }else if(wid == 2131230791) {
            // When the theme attribute yields a stateful list, its enabled color (0 if none
            // matches) and its default color fill the enabled and disabled entries. Otherwise all
            // three entries come from theme attributes. The activated entry comes first, so it
            // wins over enabled.
            ColorStateList checkMarkTintList = ThemeColors.resolveColorStateList(themedContext, 2130968817);
            int[][] checkedColorStates = new int[3][];
            int[] checkedColors = new int[3];
            if(checkMarkTintList == null || !checkMarkTintList.isStateful())
            {
                checkedColorStates[0] = ThemeColors.stateActivated;
                checkedColors[0] = ThemeColors.resolveThemeColor(themedContext, 2130968800);
                checkedColorStates[1] = ThemeColors.stateEnabled;
                checkedColors[1] = ThemeColors.resolveThemeColor(themedContext, 2130968817);
                checkedColorStates[2] = ThemeColors.stateDisabled;
                checkedColors[2] = ThemeColors.resolveColorValue(themedContext, 2130968817);
            }else {
                checkedColorStates[0] = ThemeColors.stateActivated;
                checkedColors[0] = ThemeColors.resolveThemeColor(themedContext, 2130968800);
                checkedColorStates[1] = ThemeColors.stateEnabled;
                checkedColors[1] = checkMarkTintList.getColorForState(checkedColorStates[1], 0);
                checkedColorStates[2] = ThemeColors.stateDisabled;
                checkedColors[2] = checkMarkTintList.getDefaultColor();
            }
            return new ColorStateList(checkedColorStates, checkedColors);
        }else if(wid == 2131230734) {
            normalColor = ThemeColors.resolveThemeColor(themedContext, 2130968799);
            return createTintList(themedContext, normalColor);
        }else if(wid == 2131230728) {
            return createTintList(themedContext, 0);
        }else if(wid == 2131230733) {
            selectedColor = ThemeColors.resolveThemeColor(themedContext, 2130968797);
            return createTintList(themedContext, selectedColor);
        }else if((wid != 2131230787) && (wid != 2131230788)) {
            if(containsColor((int[]) this.titleView, wid))
            {
                return ThemeColors.resolveColorStateList(themedContext, 2130968802);
            }else if(containsColor((int[]) this.checkBox, wid)) {
                return androidx.core.content.ContextCompat.getColorStateList(themedContext, 2131099668);
            }else if(containsColor((int[]) this.valueInput, wid)) {
                return androidx.core.content.ContextCompat.getColorStateList(themedContext, 2131099667);
            }else if(wid == 2131230784) {
                return androidx.core.content.ContextCompat.getColorStateList(themedContext, 2131099670);
            }else {
                return null;
            }
        }

        return androidx.core.content.ContextCompat.getColorStateList(themedContext, 2131099671);
    }
}
