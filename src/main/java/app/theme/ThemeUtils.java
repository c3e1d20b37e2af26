/*
 * Builds a themed Context for a view from its attributes by wrapping the given one in a
 * ContextThemeWrapper for an overlay style, then layering a theme attribute on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeUtils
{
    /**
     * Index 0, android:theme, wins; index 1 is used only when index 0 is unset.
     */
    public final static int[] themeAttrs = new int[] {android.R.attr.theme, 2130969684};
    public final static int[] styleAttrs = new int[] {2130969273};

    // Wraps the context in the overlay theme from the attributes unless that theme is already applied.
    public static Context resolveThemeContext(Context ctx, AttributeSet attributeSet, int defStyleAttr, int defStyleRes)
    {
        TypedArray styleArray = ctx.obtainStyledAttributes(attributeSet, styleAttrs, defStyleAttr, defStyleRes);
        int styleId = styleArray.getResourceId(0, 0);
        styleArray.recycle();
        // Skips wrapping when the context already carries this style, so calling it on its own
        // result returns that context.
        boolean wrapped = ctx instanceof ContextThemeWrapper && ((ContextThemeWrapper)ctx).getThemeResId() == styleId;
        if (styleId == 0 || wrapped) {
            return ctx;
        }
        ContextThemeWrapper context = new ContextThemeWrapper(ctx, styleId);
        TypedArray typedArray = ctx.obtainStyledAttributes(attributeSet, themeAttrs);

        int themeId = typedArray.getResourceId(0, 0);
        int themeId2 = typedArray.getResourceId(1, 0);
        typedArray.recycle();

        if (themeId == 0) {
            themeId = themeId2;
        }
        if (themeId != 0) {
            // Applied with force true, so this theme overrides values the overlay style set.
            context.getTheme().applyStyle(themeId, true);
        }
        return context;
    }
}
