/*
 * Plain holder of a question row's views; QuestionListAdapter stores it as the row's tag and fills
 * only the title, subtitle and count views.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class QuestionViewHolder {
    public TextView countView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView descView;
    public TextView examTitleView;
    public TextView questionNoView;
    public ImageView wrongView;
    public ImageView favoriteView;
    public ImageView noteView;

    public QuestionViewHolder() {
        super();
    }
}
