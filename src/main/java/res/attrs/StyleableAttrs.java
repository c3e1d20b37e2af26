/*
 * Holds int arrays of attribute resource ids, each listing android.R.attr entries first and then
 * app-defined numeric ids in ascending order. An id's position in its array is the index used to
 * read its value, so the same attribute can sit at different indexes in different arrays.
 * Context.obtainStyledAttributes expects such arrays sorted, so new ids must be inserted in order
 * and not just appended.
 */
package res.attrs;

public abstract class StyleableAttrs {
    /**
     * Six ids at indexes 0 to 5; every one also appears in tabLayoutAttrs and chipAttrs but at
     * other positions, for example 2130968898 is index 3 here and index 5 there.
     */
    public static final int[] buttonAttrs = new int[] {
            android.R.attr.summaryOn,
            android.R.attr.summaryOff,
            android.R.attr.disableDependentsState,
            2130968898,
            2130969611,
            2130969612,
    };

    /**
     * Twelve ids: six framework ids at indexes 0 to 5, then six app ids at indexes 6 to 11.
     */
    public static final int[] compoundButtonAttrs = new int[] {
            android.R.attr.dialogTitle,
            android.R.attr.dialogMessage,
            android.R.attr.dialogIcon,
            android.R.attr.positiveButtonText,
            android.R.attr.negativeButtonText,
            android.R.attr.dialogLayout,
            2130968891,
            2130968892,
            2130968893,
            2130968897,
            2130969392,
            2130969442,
    };

    /**
     * Holds the same four ids in the same order as radioAttrs, so their indexes match, yet each is
     * a separate array.
     */
    public static final int[] checkBoxAttrs = new int[] {
            android.R.attr.entries,
            android.R.attr.entryValues,
            2130968949,
            2130968950,
    };

    public static final int[] radioAttrs = new int[] {
            android.R.attr.entries,
            android.R.attr.entryValues,
            2130968949,
            2130968950,
    };

    /**
     * The largest array, with 35 ids: sixteen framework ids at indexes 0 to 15 and nineteen app
     * ids at 16 to 34; for example, android.R.attr.title is index 4.
     */
    public static final int[] textViewAttrs = new int[] {
            android.R.attr.icon,
            android.R.attr.persistent,
            android.R.attr.enabled,
            android.R.attr.layout,
            android.R.attr.title,
            android.R.attr.selectable,
            android.R.attr.key,
            android.R.attr.summary,
            android.R.attr.order,
            android.R.attr.widgetLayout,
            android.R.attr.dependency,
            android.R.attr.defaultValue,
            android.R.attr.shouldDisableView,
            android.R.attr.fragment,
            android.R.attr.singleLineTitle,
            android.R.attr.iconSpaceReserved,
            2130968621,
            2130968623,
            2130968884,
            2130968888,
            2130968939,
            2130969020,
            2130969072,
            2130969077,
            2130969104,
            2130969133,
            2130969142,
            2130969404,
            2130969432,
            2130969527,
            2130969552,
            2130969566,
            2130969610,
            2130969704,
            2130969786,
    };

    /**
     * Three ids, with orderingFromXml at index 0.
     */
    public static final int[] switchAttrs = new int[] {
            android.R.attr.orderingFromXml,
            2130969098,
            2130969405,
    };

    /**
     * Four ids: maxWidth at index 0, maxHeight at 1, then two app ids at 2 and 3.
     */
    public static final int[] toolbarAttrs = new int[] {
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            2130969280,
            2130969284,
    };

    /**
     * Shares android.R.attr.layout with textViewAttrs, but it is index 0 here and index 3 there.
     */
    public static final int[] seekBarAttrs = new int[] {
            android.R.attr.layout,
            android.R.attr.max,
            2130968615,
            2130969317,
            2130969521,
            2130969559,
    };

    /**
     * Ten ids, the same in content and order as chipAttrs, so the two arrays index alike.
     */
    public static final int[] tabLayoutAttrs = new int[] {
            android.R.attr.summaryOn,
            android.R.attr.summaryOff,
            android.R.attr.disableDependentsState,
            android.R.attr.switchTextOn,
            android.R.attr.switchTextOff,
            2130968898,
            2130969611,
            2130969612,
            2130969619,
            2130969620,
    };

    public static final int[] chipAttrs = new int[] {
            android.R.attr.summaryOn,
            android.R.attr.summaryOff,
            android.R.attr.disableDependentsState,
            android.R.attr.switchTextOn,
            android.R.attr.switchTextOff,
            2130968898,
            2130969611,
            2130969612,
            2130969619,
            2130969620,
    };
}
