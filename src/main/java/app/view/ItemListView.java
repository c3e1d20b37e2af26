/*
 * Adds item list updating, with a newItem flag, and refreshing to BaseView.
 */
package app.view;

import java.util.ArrayList;

public interface ItemListView extends BaseView {
    public void updateItems(ArrayList value, boolean newItem);
    public void refreshItems();
}
