package editexam.ui;

/**
 * One row of an editing page: its kind, and for description rows the description index (and option
 * number for option descriptions).
 */
public final class SectionRow {
    public int kind;
    public int descIndex;
    public int optionNo;
}
