/*
 * Plain holder for one row's two text views, one checkbox and two buttons, with no behaviour of
 * its own.
 */
package adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public final class ActionRowHolder {
    public TextView titleView;
    public TextView subtitleView;
    public CheckBox selectBox;
    public Button leftButton;
    public Button rightButton;
}
