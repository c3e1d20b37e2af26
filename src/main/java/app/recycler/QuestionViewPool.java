package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The recycled view pool of the answer sheet's question grid.
 */
public final class QuestionViewPool extends RecyclerView.RecycledViewPool {
}
