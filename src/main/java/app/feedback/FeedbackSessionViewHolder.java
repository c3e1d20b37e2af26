/*
 * Holds the six child views of one feedback session row, so recycled rows skip repeated lookups.
 */
package app.feedback;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class FeedbackSessionViewHolder {
    public TextView title;
    public TextView date;
    public TextView description;
    public LinearLayout imagesContainer;
    public LinearLayout videosContainer;
    public LinearLayout attachmentsContainer;
}
