package adapter;

import android.widget.ImageView;
import android.widget.TextView;
import com.quasavo.mtestm.view.BadgeView;

/**
 * Views of one row of a homework or exam result list.
 */
public final class ExamItemHolder {
    public TextView nameText;
    public TextView codeText;
    public TextView scoreText;
    public TextView statusText;
    public ImageView avatarView;
    public BadgeView badge;
    public TextView hintText;
}
