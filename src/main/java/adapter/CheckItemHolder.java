/*
 * Public fields holding the root, thumbnail, name, description and checkbox views of one row.
 */
package adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class CheckItemHolder {
    public View rootView;
    public ImageView thumbnail;
    public TextView nameView;
    public TextView descView;
    public CheckBox checkBox;
}
