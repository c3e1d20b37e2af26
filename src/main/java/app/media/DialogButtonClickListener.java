/*
 * Turns a View click into a DialogInterface callback. The click goes to the optional listener as
 * BUTTON_NEGATIVE with the owner's dialog, and that dialog is then dismissed if it is showing.
 */
package app.media;

import android.content.DialogInterface;
import android.view.View;

import dialog.AppDialog;

public final class DialogButtonClickListener implements View.OnClickListener {
	public final DialogInterface.OnClickListener listener;
	public final ProgressDialogHelper owner;

	public DialogButtonClickListener(ProgressDialogHelper owner, DialogInterface.OnClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onClick(View view) {
		ProgressDialogHelper owner = this.owner;
		DialogInterface.OnClickListener listener = this.listener;
		if (listener != null) {
			// The listener runs before dismissal, so it is called while the dialog is still open.
			listener.onClick(owner.dialog, DialogInterface.BUTTON_NEGATIVE);
		}

		AppDialog dialog = owner.dialog;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}
}
