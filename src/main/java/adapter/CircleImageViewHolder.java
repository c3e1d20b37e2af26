/*
 * Plain holder for a row's root view, circular avatar and three text views: title, detail and
 * subtitle.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import com.quasavo.mtestm.view.CircleImageView;

public final class CircleImageViewHolder {
    public View rootView;
    public CircleImageView avatar;
    public TextView titleView;
    public TextView detailView;
    public TextView subtitleView;
}
