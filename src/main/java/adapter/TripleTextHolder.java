/*
 * Plain holder for a row's label, value and note text views.
 */
package adapter;

import android.widget.TextView;

public final class TripleTextHolder {
    public TextView labelView;
    public TextView valueView;
    public TextView noteView;
}
