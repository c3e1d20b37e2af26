/*
 * Plain holder that groups a range row's input field with its hint and label views.
 */
package adapter;

import android.widget.EditText;
import android.widget.TextView;

public final class RangeViewHolder {
    public EditText inputView;
    public TextView hintView;
    public TextView labelView;

    public RangeViewHolder() {
        super();
    }
}
