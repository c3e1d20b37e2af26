package adapter;

import android.view.View;
import android.widget.TextView;
import com.quasavo.mtestm.view.CircleImageView;

/**
 * Views of one row of a followed-user list.
 */
public final class FollowUserHolder {
    public View rootView;
    public CircleImageView avatar;
    public TextView nameView;
    public TextView descView;
    public TextView detailView;
}
