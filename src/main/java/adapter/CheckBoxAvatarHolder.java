/*
 * Plain holder for a row's check box, circular avatar, title and subtitle text views and its root
 * view.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quasavo.mtestm.view.CircleImageView;

public final class CheckBoxAvatarHolder {
    public CheckBox selectBox;
    public View rootView;
    public CircleImageView avatar;
    public TextView titleView;
    public TextView subtitleView;
}
