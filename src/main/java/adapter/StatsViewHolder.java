/*
 * Plain holder of four text views, named first through fourth, for a single row.
 */
package adapter;

import android.widget.TextView;

public final class StatsViewHolder {
    public TextView fourthView;
    public TextView firstView;
    public TextView secondView;
    public TextView thirdView;

    public StatsViewHolder() {
        super();
    }
}
