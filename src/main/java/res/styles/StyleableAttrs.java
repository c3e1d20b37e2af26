/*
 * Holds one array of twelve attribute ids: orientation, clipToPadding and descendantFocusability
 * at indexes 0 to 2, then nine app ids in ascending order.
 */
package res.styles;

public abstract class StyleableAttrs {
    public static final int[] styleableAttrs = new int[] {
            android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability,
            2130968979,
            2130968980,
            2130968981,
            2130968982,
            2130968983,
            2130969145,
            2130969504,
            2130969573,
            2130969579,
    };

}
