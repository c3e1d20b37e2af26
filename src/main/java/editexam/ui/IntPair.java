/*
 * Mutable holder for two public int values, first and second.
 */
package editexam.ui;

public final class IntPair {
    public int first;
    public int second;

    public IntPair() {

    }
}
