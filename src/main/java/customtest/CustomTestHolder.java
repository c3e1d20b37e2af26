package customtest;

import android.widget.TextView;

/**
 * Views of one custom test row: title, information and score.
 */
public final class CustomTestHolder {
    public TextView titleView;
    public TextView infoView;
    public TextView scoreView;
}
