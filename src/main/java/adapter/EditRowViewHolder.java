/*
 * Plain holder that groups an editable row's input field with its title and subtitle labels.
 */
package adapter;

import android.widget.EditText;
import android.widget.TextView;

public final class EditRowViewHolder {
    public EditText inputView;
    public TextView subtitleView;
    public TextView titleView;

    public EditRowViewHolder() {
        super();
    }
}
