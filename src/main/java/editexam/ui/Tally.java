/*
 * Plain holder of three public int fields, with no methods and no checks.
 */
package editexam.ui;

public final class Tally {
    public int count;
    public int limit;
    public int total;
}
