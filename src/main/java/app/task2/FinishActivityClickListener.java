/*
 * Dialog click listener that finishes the activity held by the given task's view model, whatever
 * button was pressed.
 */
package app.task2;

import android.content.DialogInterface;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final UserHomeTask holder;

	public FinishActivityClickListener(final UserHomeTask holder, final int kind) {
		this.kind = kind;
		this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both branches match, so kind does not change the result.
		switch (this.kind) {
		case 0:
			this.holder.viewModel.view.finish();
			return;
		default:
			this.holder.viewModel.view.finish();
			return;
		}
	}
}
