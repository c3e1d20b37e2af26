/*
 * Plain holder for a row with an icon image and title, subtitle and value text views.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;

    public ItemViewHolder() {
        super();
    }
}
