/*
 * Plain holder grouping four text views, with no behavior of its own.
 */
package adapter;

import android.widget.TextView;

public final class TextFieldsHolder
{
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
}
