package res.attrs;

/**
 * Each array lists attribute ids in ascending order. An entry's meaning is tied to its position,
 * so inserting or reordering shifts every later index.
 */
public abstract class StyleableAttrs {
    public static final int[] buttonAttrs = new int[] {
            16843247,
            16843248,
            16843249,
            2130968898,
            2130969611,
            2130969612,
    };

    public static final int[] compoundButtonAttrs = new int[] {
            16843250,
            16843251,
            16843252,
            16843253,
            16843254,
            16843255,
            2130968891,
            2130968892,
            2130968893,
            2130968897,
            2130969392,
            2130969442,
    };

    /**
     * checkBoxAttrs and radioAttrs hold identical values. Changing one does not change the other.
     */
    public static final int[] checkBoxAttrs = new int[] {
            16842930,
            16843256,
            2130968949,
            2130968950,
    };

    public static final int[] radioAttrs = new int[] {
            16842930,
            16843256,
            2130968949,
            2130968950,
    };

    public static final int[] textViewAttrs = new int[] {
            16842754,
            16842765,
            16842766,
            16842994,
            16843233,
            16843238,
            16843240,
            16843241,
            16843242,
            16843243,
            16843244,
            16843245,
            16843246,
            16843491,
            16844124,
            16844129,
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

    public static final int[] switchAttrs = new int[] {
            16843239,
            2130969098,
            2130969405,
    };

    public static final int[] toolbarAttrs = new int[] {
            16843039,
            16843040,
            2130969280,
            2130969284,
    };

    public static final int[] seekBarAttrs = new int[] {
            16842994,
            16843062,
            2130968615,
            2130969317,
            2130969521,
            2130969559,
    };

    /**
     * tabLayoutAttrs and chipAttrs are identical, and each holds every buttonAttrs value plus four
     * more. Edit them together to keep them in step.
     */
    public static final int[] tabLayoutAttrs = new int[] {
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130968898,
            2130969611,
            2130969612,
            2130969619,
            2130969620,
    };

    public static final int[] chipAttrs = new int[] {
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130968898,
            2130969611,
            2130969612,
            2130969619,
            2130969620,
    };
}
