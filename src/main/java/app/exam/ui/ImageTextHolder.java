/*
 * Caches one row's icon and label views, stored as the row's tag.
 */
package app.exam.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextHolder {
    public ImageView icon;

    public TextView label;
}
