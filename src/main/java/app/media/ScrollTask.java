/*
 * Delayed step that rebuilds a narrower wheel of DateTimePicker after a wider one changes. Action
 * 1 rebuilds the days. Action 0 rebuilds the minutes and ends by locking single-entry wheels. Any
 * other action rebuilds the hours and then posts action 0 after 90 ms. Each rebuild moves
 * selectedCalendar to the first new entry and resets the wheel to index 0.
 */
package app.media;

import com.google.android.material.datepicker.MiscHelpers;

import java.util.ArrayList;
import java.util.Calendar;

public final class ScrollTask implements Runnable {

	public final DateTimePicker mOwner;
	public final int  mAction;


	public ScrollTask(DateTimePicker owner, int command) {
		mAction = command;
		mOwner  = owner;
	}

	@Override
	public final void run() {
		DateTimePicker  owner = mOwner;
		ArrayList       bucket;
		Calendar      subject = owner.selectedCalendar;
		int      year, month;
		int      startDay;
		switch (mAction) {
		case 0:
			bucket = owner.minutes;
			bucket.clear();
			year   = subject.get(Calendar.YEAR);
			month  = subject.get(Calendar.MONTH)+1;  // [1..12]
			// Despite their names, startDay and startHour hold the selected calendar's day and
			// hour.
			startDay       = subject.get(Calendar.DATE);          // [1..31]
			int startHour  = subject.get(Calendar.HOUR_OF_DAY);   // [0..23]
			int startMinute;
			// At the start day and hour the list runs from startMinute to 59, and at the end day
			// and hour from 0 to endMinute. Every other hour gets 0 to 59. For example, a start
			// minute of 35 gives 35 to 59.
			if (year  == owner.startYear
		     && month == owner.startMonth
			 && startDay    == owner.startDay
			 && startHour   == owner.startHour) {
				for (startMinute = owner.startMinute; startMinute <= 59; ) {
					startMinute = MiscHelpers.addTwoDigits(startMinute, bucket, startMinute, 1);
				}
			} else if (year  == owner.endYear
					&& month == owner.endMonth
					&& startDay    == owner.endDay
					&& startHour   == owner.endHour) {
				for (startMinute = 0; startMinute <= owner.endMinute; ) {
					startMinute = MiscHelpers.addTwoDigits(startMinute, bucket, startMinute, 1);
				}
			} else if (startHour == 0) {
				for (startMinute = 0; startMinute <= 59; ) {
					startMinute = MiscHelpers.addTwoDigits(startMinute, bucket, startMinute, 1);
				}
			} else {
				if (startHour == 0) {
					bucket.add(DateTimePicker.twoDigits(0));
				} else {
					for (startMinute = 0; startMinute <= 59; ) {
						startMinute = MiscHelpers.addTwoDigits(startMinute, bucket, startMinute, 1);
					}
				}
			}
			// The selected minute follows the first listed entry, matching the wheel's reset to
			// index 0.
			subject.set(Calendar.MINUTE, Integer.parseInt((String)bucket.get(0)));
			owner.minutePicker.setData(bucket);
			owner.minutePicker.setSelected(0);
			DateTimePicker.bounce(owner.minutePicker);
			owner.updateScrollable();
			break;

		case 1:
			DateTimePicker.updateDays(owner);
			break;

		default:
			bucket = owner.hours;
			bucket.clear();
			year   = subject.get(Calendar.YEAR);
			month  = subject.get(Calendar.MONTH)+1;  // [1..12]
			startDay       = subject.get(Calendar.DATE);          // [1..31]
			// The start day lists startHour to 23, the end day lists 0 to endHour, and any other
			// day lists all 24 hours.
			if (year  == owner.startYear
			 && month == owner.startMonth
			 && startDay    == owner.startDay) {
				for (int h = owner.startHour; h <= owner.maxHour; ) {
					h = MiscHelpers.addTwoDigits(h, bucket, h, 1);
				}
			} else if (year  == owner.endYear
					&& month == owner.endMonth
					&& startDay    == owner.endDay) {
				for (int h = 0; h <= owner.endHour; ) {
					h = MiscHelpers.addTwoDigits(h, bucket, h, 1);
				}
			} else {
				for (int h = 0; h <= owner.maxHour; ) {
					h = MiscHelpers.addTwoDigits(h, bucket, h, 1);
				}
			}
			subject.set(Calendar.HOUR_OF_DAY, Integer.parseInt((String)bucket.get(0)));
			owner.hourPicker.setData(bucket);
			owner.hourPicker.setSelected(0);
			DateTimePicker.bounce(owner.hourPicker);
			// The minute wheel is rebuilt 90 ms later, from the hour just set.
			owner.hourPicker.postDelayed(new ScrollTask(owner, 0), 90);
			break;
		}
	}
}
