/*
 * Holds the placeholder, thumbnail image and title views of one row as public fields.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one thumbnail row.
 */
public final class ThumbnailHolder {
    public View placeholderView;
    public ImageView thumbnailView;
    public TextView titleView;
}
