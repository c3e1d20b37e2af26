/*
 * Plain holder for six text views (date, title, author, note, detail, count) and the row's root
 * view.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

public final class SevenViewHolder {
    public TextView dateView;
    public TextView titleView;
    public TextView authorView;
    public TextView noteView;
    public View rootView;
    public TextView detailView;
    public TextView countView;
}
