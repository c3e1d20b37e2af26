package answersheet;

import android.view.View;

import app.list.ListViewHolder;

/**
 * List view holder that adds nothing to ListViewHolder.
 */
public final class ItemViewHolder extends ListViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
