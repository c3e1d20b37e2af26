/*
 * Caches a list row's title and check icon views for ItemAdapter.
 */
package app.media;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public TextView  titleView;
	public ImageView checkIcon;
}
