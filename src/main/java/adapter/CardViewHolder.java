/*
 * Plain holder that groups a card row's icon, edit and delete images with its title, subtitle and
 * detail text views.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder {
    public ImageView deleteIcon;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public ImageView editIcon;

    public CardViewHolder() {
        super();
    }
}
