/*
 * Plain holder for five text views of one row.
 */
package adapter;

import android.widget.TextView;

public final class TextRowHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;
}
