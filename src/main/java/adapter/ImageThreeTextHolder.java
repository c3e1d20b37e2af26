/*
 * Plain holder for a thumbnail image plus title, count and author text views.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageThreeTextHolder {
    public ImageView thumbnail;
    public TextView titleView;
    public TextView countView;
    public TextView authorView;
}
