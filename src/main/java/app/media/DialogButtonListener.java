/*
 * Click listener for the date picker's buttons. Action 0 only dismisses the dialog. Any other
 * action first reports selectedCalendar's time through the callback's onDateSelected and then
 * dismisses.
 */
package app.media;

import android.view.View;

import com.quasavo.mtestm.activity.ExamPageHolder;

import java.util.Calendar;
import java.util.Date;

public final class DialogButtonListener implements View.OnClickListener {

	public final DateTimePicker mOwner;
	public final int  mAction;


	public DialogButtonListener(DateTimePicker owner, int command) {
		mAction = command;
		mOwner  = owner;
	}

	@Override
	public final void onClick(View v) {
		DateTimePicker owner = mOwner;
		switch (mAction) {
		case CANCEL:
			owner.dialog.dismiss();
			break;

		default:
			Date             dateTime = owner.selectedCalendar.getTime();
			owner.callback.onDateSelected(dateTime);
			owner.dialog.dismiss();
			break;
		}
	}

	private static final int CANCEL = 0;
}
