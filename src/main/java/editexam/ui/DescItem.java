/*
 * Mutable pair of a description item kind and its index.
 */
package editexam.ui;

public final class DescItem {
    public int itemKind;
    public int index;
}
