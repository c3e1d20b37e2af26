/*
 * Handles the keyboard action key for the blank inputs of a FillInBlankView, in one of two modes
 * fixed at construction. Mode 0 reacts to Enter or Done by flagging the owner and posting a
 * delayed ActivityRunnable, while any other mode reacts to Enter or Next by moving focus along the
 * owner's blankFields.
 */
package app.answersheet.view;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import tasks.ActivityRunnable;

public final class BlankEditorActionListener implements TextView.OnEditorActionListener {

	public final int mode;
	public final FillInBlankView owner;

	public BlankEditorActionListener(FillInBlankView owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		int i;
		switch (this.mode) {
			case 0:
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
					FillInBlankView host = this.owner;
					// The partialCredit flag gates the post, so repeated Done presses schedule the
					// 250 ms runnable only once while the flag stays true.
					if (!host.partialCredit) {
						host.partialCredit = true;
						(new Handler()).postDelayed(new ActivityRunnable(7, this), 250L);
					}

					handled = true;
				} else {
					handled = false;
				}
				break;
			default:
				handled = false;
				// Focus is cleared first, so if the view is the last field or is not in
				// blankFields, no field regains focus, yet the event is still reported as handled.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_NEXT) {
					handled = true;
					view.clearFocus();
					i = 0;

					// Move the focus to the blank that follows the current one.
					while (true) {
						FillInBlankView host = this.owner;
						if (host.blankFields == null || i + 1 >= host.blankFields.size()) {
							break;
						}

						EditText field = (EditText) host.blankFields.get(i);
						if (field == view) {
							((EditText) this.owner.blankFields.get(i + 1)).requestFocus();
							handled = true;
							break;
						}

						++i;
					}
				}
				break;
		}

		return handled;
	}
}
