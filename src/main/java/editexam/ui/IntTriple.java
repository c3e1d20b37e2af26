/*
 * Plain mutable holder of three int fields, with no behavior.
 */
package editexam.ui;

public final class IntTriple {
    public int rowIndex;
    public int colIndex;
    public int depth;
}
