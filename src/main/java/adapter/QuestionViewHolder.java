package adapter;

import android.widget.TextView;

/**
 * Holder kept in the row tag by QuestionListAdapter type 0.
 */
public final class QuestionViewHolder {
    public TextView countView;
    public TextView titleView;
    public TextView subtitleView;

    public QuestionViewHolder() {
        super();
    }
}
