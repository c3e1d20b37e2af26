/*
 * Handles a wheel pick in DateTimePicker by writing the parsed text into selectedCalendar, with
 * actions 0 to 4 for year through minute. A year pick rebuilds the month list and, after 90 ms,
 * the days. A month pick rebuilds the days at once. A day, hour or minute pick only sets its
 * field.
 */
package app.media;

import com.google.android.material.datepicker.MiscHelpers;

import java.util.ArrayList;
import java.util.Calendar;

public final class OnValueSelectListener implements FileSelectListener {

	public final DateTimePicker mOwner;
	public final int  mAction;


	public OnValueSelectListener(DateTimePicker owner, int command) {
		mAction = command;
		mOwner  = owner;
	}

	@Override
	public final void onFileSelected(String text) {
		DateTimePicker  owner = mOwner;
		Calendar      subject = owner.selectedCalendar;
		ArrayList       bucket;
		int      year, month;
		switch (mAction) {
		case 0:
			subject.set(Calendar.YEAR, Integer.parseInt(text));
			bucket = owner.months;
			bucket.clear();
			year = subject.get(Calendar.YEAR);
			// The start year lists startMonth to 12, the end year lists 1 to endMonth, and any
			// other year lists all 12. For example, start month 11 gives 11 and 12.
			if (year == owner.startYear) {
				for (month = owner.startMonth; month <= 12; ) {
					month = MiscHelpers.addTwoDigits(month, bucket, month, 1);
				}
			} else if (year == owner.endYear) {
				for (month = 1; month <= owner.endMonth; ) {
					month = MiscHelpers.addTwoDigits(month, bucket, month, 1);
				}
			} else {
				for (month = 1; month <= 12; ) {
					month = MiscHelpers.addTwoDigits(month, bucket, month, 1);
				}
			}
			// The day is reset to 1 before the month changes, so a day such as 31 cannot roll over
			// into the next month under lenient Calendar rules.
			subject.set(Calendar.DATE, 1);
			subject.set(Calendar.MONTH, Integer.parseInt((String)bucket.get(0))-1);
			owner.monthPicker.setData(bucket);
			owner.monthPicker.setSelected(0);
			DateTimePicker.bounce(owner.monthPicker);
			owner.monthPicker.postDelayed(new ScrollTask(owner, 1), 90);
			break;

		case 1:
			subject.set(Calendar.DATE, 1);
			subject.set(Calendar.MONTH, Integer.parseInt(text)-1);
			DateTimePicker.updateDays(owner);
			break;

		case 2:
			subject.set(Calendar.DATE, Integer.parseInt(text));
			break;

		case 3:
			subject.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
			break;

		default:
			subject.set(Calendar.MINUTE, Integer.parseInt(text));
			break;
		}
	}
}
