/*
 * Callback that receives the position of a row the user selected; ItemClickListener2 calls it.
 */
package adapter;

public interface ItemSelectionListener {
    void select(int position);
}
