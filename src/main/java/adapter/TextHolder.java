/*
 * Plain holder caching four TextViews belonging to one list row.
 */
package adapter;

import android.widget.TextView;

public final class TextHolder {

    public TextView firstText;

    public TextView secondText;

    public TextView thirdText;
    public TextView fourthText;
}
