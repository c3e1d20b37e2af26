package viewholder;

import android.widget.TextView;

/**
 * Views of one numbered answer row: number, question text and answer.
 */
public final class IndexedItemHolder {
    public TextView indexView;
    public TextView textView;
    public TextView answerView;
}
