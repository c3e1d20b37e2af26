/*
 * Plain holder for three text views: date, title and count.
 */
package adapter;

import android.widget.TextView;

public final class ThreeTextHolder {
    public TextView dateView;
    public TextView titleView;
    public TextView countView;
}
