package answersheet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes of a grid, chosen by mode for the target screen. The complaint screen's category
 * grid has a single cell type, so every cell takes one span.
 */
public final class SpanSizeDispatcher extends GridLayoutManager.SpanSizeLookup {
    public final int mode;
    public final Object target;

    public SpanSizeDispatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
