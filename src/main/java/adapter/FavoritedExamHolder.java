package adapter;

import android.widget.TextView;

/**
 * Views of one row of the favourite exam list.
 */
public final class FavoritedExamHolder {
    public TextView titleView;
    public TextView authorView;
    public TextView favoritedView;
    public TextView downloadedView;
}
