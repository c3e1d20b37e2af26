package adapter;

import android.widget.TextView;

/**
 * Views of one row of the daily study record list.
 */
public final class DailyRecordHolder {
    public TextView dateView;
    public TextView titleView;
    public TextView authorView;
    public TextView favoritedView;
    public TextView downloadedView;
    public TextView remarkView;
}
