/*
 * Caches the views of one feedback row so that recycled rows skip findViewById lookups.
 */
package app.feedback;

import com.quasavo.mtestm.view.BadgeView;

import android.widget.ImageView;
import android.widget.TextView;

public final class FeedbackViewHolder {
    public TextView subjectView;
    public TextView timeView;
    public TextView statusView;
    public ImageView iconView;
    public BadgeView unreadBadge;
}
