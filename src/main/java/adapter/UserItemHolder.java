/*
 * Public fields holding one user row's root, circular avatar, name, description and checkbox
 * views.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quasavo.mtestm.view.CircleImageView;

public final class UserItemHolder {
    public View rootView;
    public CircleImageView avatar;
    public TextView nameView;
    public TextView descView;
    public CheckBox checkBox;
}
