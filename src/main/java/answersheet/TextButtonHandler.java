package answersheet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes of the answer sheet grid: a section header (view type 1) takes the whole row, a
 * question cell one span.
 */
public final class TextButtonHandler extends GridLayoutManager.SpanSizeLookup {
    public final int type;
    public final AnswerSheetAdapter adapter;

    public TextButtonHandler(int type, AnswerSheetAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == 1 ? adapter.spanCount : 1;
    }
}
