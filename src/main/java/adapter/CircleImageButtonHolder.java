/*
 * Plain holder for a row's root view, circular avatar, title and subtitle text views and an action
 * button.
 */
package adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quasavo.mtestm.view.CircleImageView;

public final class CircleImageButtonHolder {
    public View rootView;
    public CircleImageView avatar;
    public TextView titleView;
    public TextView subtitleView;
    public Button actionButton;
}
