/*
 * Click listener for the confirm and cancel buttons of ListPickerDialog. Both paths dismiss the
 * dialog first. Action 0 passes the adapter item at the dialog's selectedIndex to itemListener.
 * Any other action passes null to cancelListener. A null listener is skipped.
 */
package app.media;

import android.view.View;

import java.util.ArrayList;

import profile.ProfileLoadListener;

public final class ClickHandler implements View.OnClickListener {

	public final ListPickerDialog mOwner;
	public final int  mAction;


	public ClickHandler(ListPickerDialog owner, int command) {
		mAction = command;
		mOwner  = owner;
	}

	@Override
	public final void onClick(View v) {
		ListPickerDialog dialog = mOwner;
		switch (mAction) {
		case ENGAGE:
			dialog.dialog.dismiss();
			ProfileLoadListener instructor = dialog.itemListener;
			if (instructor != null) {
				instructor.onProfileLoaded(dialog.adapter.items.get(dialog.selectedIndex));
			}
			break;

		default:
			dialog.dialog.dismiss();
			instructor = dialog.cancelListener;
			if (instructor != null) {
				instructor.onProfileLoaded(null);
			}
			break;
		}
	}

	private static final int ENGAGE = 0;
}
