package viewholder;

import android.widget.TextView;

/**
 * Views of one question row: its number and text.
 */
public final class QuestionHolder {
    public TextView numberView;
    public TextView textView;
}
