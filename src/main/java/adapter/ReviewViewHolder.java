/*
 * A plain holder of eleven view references for one review row, covering the review and its reply's
 * date, text, region and header. It has no logic.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Views of one row of an exam review list.
 */
public final class ReviewViewHolder {
    public TextView userNameView;
    public TextView modifiedDateView;
    public RatingBar ratingBar;
    public TextView versionView;
    public TextView reviewView;
    public TextView replyModifiedDateView;
    public TextView replyView;
    public View replyHeaderView;
    public TextView regionView;
    public TextView replyRegionView;
    public ImageView feedbackView;
}
