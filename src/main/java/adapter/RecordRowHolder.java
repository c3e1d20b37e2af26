package adapter;

import android.view.View;
import android.widget.TextView;
import com.quasavo.mtestm.view.CircleImageView;

/**
 * Views of one row of a member answer record list.
 */
public final class RecordRowHolder {
    public View placeholderView;
    public CircleImageView avatarView;
    public TextView titleView;
    public TextView nameView;
    public TextView detailView;
    public TextView scoreView;
    public View markView;
}
