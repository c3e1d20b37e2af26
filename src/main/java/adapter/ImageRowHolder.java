/*
 * Plain holder for a row's three text views and three image views.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageRowHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public ImageView leftIcon;
    public ImageView middleIcon;
    public ImageView rightIcon;
}
