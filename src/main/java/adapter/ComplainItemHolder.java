package adapter;

import android.view.View;

import recycler.ItemViewHolderBase;

/**
 * Recycler holder for one complaint category row; adds nothing to its base.
 */
public final class ComplainItemHolder extends ItemViewHolderBase {
    public ComplainItemHolder(View itemView) {
		super(itemView);
	}
}
