package udb;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one question row of the user's question bank.
 */
public final class UdbQuestionViewHolder {
    public TextView descView;
    public TextView categoryView;
    public TextView difficultyView;
    public ImageView masteredView;
    public ImageView noteView;
}
