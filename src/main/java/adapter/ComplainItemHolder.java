/*
 * Bare RecyclerView holder that wraps the inflated complaint row; ComplainAdapter looks up its
 * views on each bind.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ComplainItemHolder extends RecyclerView.ViewHolder {
    public ComplainItemHolder(View itemView) {
		super(itemView);
	}
}
