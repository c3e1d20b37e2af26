package answersheet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view holder that adds nothing to RecyclerView.ViewHolder.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
