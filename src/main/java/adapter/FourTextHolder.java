/*
 * Plain holder for four text views: date, author, title and count.
 */
package adapter;

import android.widget.TextView;

public final class FourTextHolder {
    public TextView dateView;
    public TextView authorView;
    public TextView titleView;
    public TextView countView;
}
