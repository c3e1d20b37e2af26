package adapter;

/**
 * When a row event happens, it needs to notify the owner.
 * This interface is the listener for an owner, which defines the callback methods.
 */
public interface RowEventListener {

    /**
     * When current row's value changed
     * @param position row index
     * @param value new value
     */
    void onRowChanged(int position, int value);

    /**
     * Called with the index of the selected row.
     */
    void onRowSelected(int position);

    /**
     * Called with the index of the removed row.
     */
    void onRowRemoved(int position);
}
