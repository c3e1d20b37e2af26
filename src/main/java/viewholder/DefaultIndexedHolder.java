package viewholder;

import android.widget.TextView;

/**
 * Views of one numbered answer row with its explanation.
 */
public final class DefaultIndexedHolder {
    public TextView indexView;
    public TextView textView;
    public TextView answerView;
    public TextView explanationView;
}
