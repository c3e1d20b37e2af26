/*
 * Plain holder for date, title and count text views plus a thumbnail image.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextTripleHolder {
    public TextView dateView;
    public TextView titleView;
    public TextView countView;
    public ImageView thumbnail;
}
