/*
 * Plain holder for a title and subtitle text view plus the row's root view.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

public final class TwoTextViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public View rootView;
}
