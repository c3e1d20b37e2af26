/*
 * Callback that receives a new minimum or a new maximum of a range, with one method for each.
 */
package adapter;

public interface RangeListener {
	void onMinChanged(int value);
	void onMaxChanged(int value);
}
