/*
 * Bottom-anchored dialog for picking a date and time, to the minute, between a minimum date and
 * 366 days after it. The constructor fixes start, end and a clamped selection in three Calendars
 * and wires the two buttons; populate() then fills the five wheel lists, preselects the selection
 * and shows the dialog. Wheel picks reach selectedCalendar through OnValueSelectListener.
 * updateDays and delayed ScrollTask runs then rebuild each narrower wheel in year, month, day,
 * hour, minute order, all through the public fields here. populate() must run before
 * updateScrollable or updateDays, since it creates the lists they read.
 */
package app.media;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.display.ScreenMetrics;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ExamPageHolder;
import com.quasavo.mtestm.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class DateTimePicker {

	// View components.
	public Dialog dialog;
	/**
	 * Wheels in the order of OnValueSelectListener action numbers: year 0, month 1, day 2, hour 3,
	 * minute 4.
	 */
	public final PickerView yearPicker;
	public final PickerView monthPicker;
	public final PickerView dayPicker;
	public final PickerView hourPicker;
	public final PickerView minutePicker;
	/**
	 * DialogButtonListener action 0 is wired to cancel and action 1 to confirm; only confirm
	 * reports the selection.
	 */
	public final TextView cancelView;
	public final TextView confirmView;

	// Activity callback.
	public final ExamPageHolder callback;

	// Time records.
	public final Calendar startCalendar;
	/**
	 * Only selectedCalendar is changed by the wheels; the constructor clamps it between the other
	 * two.
	 */
	public final Calendar endCalendar;
	public final Calendar selectedCalendar;

	// Time data buckets.
	public ArrayList years;
	/**
	 * Entries are read back as Strings and parsed with Integer.parseInt, so each must be a decimal
	 * number.
	 */
	public ArrayList months;
	public ArrayList days;
	public ArrayList hours;
	public ArrayList minutes;

	// Range indicators which are updated by populate().
	public int startYear;
	public int startMonth;
	public int startDay;
	public int startHour;
	public int startMinute;
	public int endYear;
	public int endMonth;
	public int endDay;
	public int endHour;
	public int endMinute;

	// Indicators of time selectable.
	public boolean yearDiffers;
	/**
	 * The else-if chain in populate() uses the first true flag, in year-to-minute order, to decide
	 * how the lists are filled.
	 */
	public boolean monthDiffers;
	public boolean dayDiffers;
	public boolean hourDiffers;
	public boolean minuteDiffers;

	// Highest hour of the day.
	public final int maxHour = 23;



	/**
	 * A null minDateTime becomes the current time and a null selectedDateTime becomes the start;
	 * nothing is shown until populate() is called.
	 */
	public DateTimePicker(Context context, ExamPageHolder callback, Date minDateTime, Date selectedDateTime) {
		this.callback = callback;

		startCalendar   = Calendar.getInstance();
		endCalendar     = Calendar.getInstance();
		selectedCalendar= Calendar.getInstance();
		Date         startTime;

		Date         pointer, bound;
	pointer = minDateTime;
		if (pointer == null) {
			pointer = new Date();
		}
		startCalendar.setTime(pointer);

		pointer = startCalendar.getTime();
		if (pointer == null) {
			bound = null;
		} else {
			// 86,400,000 ms per day times 366 puts the end 31,622,400,000 ms after the start.
			bound = new Date(pointer.getTime() + 86400000L*366L);
		}
		startTime      = pointer;
		if (bound.before(startTime)) {
			pointer = startCalendar.getTime();
			if (pointer == null) {
				bound = null;
			} else {
				bound = new Date(pointer.getTime() + 86400000L*366L);
			}
		}
		endCalendar.setTime(bound);

		// The selection is clamped into the range from start to end, so one earlier than the
		// minimum becomes the minimum itself.
		pointer = selectedDateTime;
		if (pointer == null) {
			pointer = startTime;
		}
		if (pointer.before(startTime)) {
			pointer = startTime;
		}
		bound = endCalendar.getTime();
		if (pointer.after(bound)) {
			pointer = bound;
		}
		selectedCalendar.setTime(pointer);

		if (dialog == null) {
			// Bottom gravity and a width equal to the screen width make a full-width sheet, and
			// setCancelable(false) keeps the back key from closing it.
			dialog = new Dialog(context, R.style.Theme_Dialog_SegmentedControl);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.layout_date_time_picker);
			Window   window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = ScreenMetrics.of(context).getWidth();
			window.setAttributes(params);
		}
		yearPicker	  = dialog.findViewById(R.id.picker_view_year);
		monthPicker	  = dialog.findViewById(R.id.picker_view_month);
		dayPicker	  = dialog.findViewById(R.id.picker_view_day);
		hourPicker	  = dialog.findViewById(R.id.picker_view_hour);
		minutePicker  = dialog.findViewById(R.id.picker_view_minute);
		cancelView	  = dialog.findViewById(R.id.button_cancel);
		confirmView   = dialog.findViewById(R.id.button_submit);
		TextView 	yearText = dialog.findViewById(R.id.text_label_year);
		TextView 	hourText = dialog.findViewById(R.id.text_label_hour);
		TextView minuteText = dialog.findViewById(R.id.text_label_minute);
		// The button listeners are attached here, but the picker lists are not filled until
		// populate() runs.
		cancelView.setOnClickListener(new DialogButtonListener(this, 0));
		confirmView.setOnClickListener(new DialogButtonListener(this, 1));
	}

	/**
	 * Any wheel whose list has one entry or none is locked against scrolling.
	 */
	public final void updateScrollable() {
		yearPicker.setCanScroll(years.size() > 1);
		monthPicker.setCanScroll(months.size() > 1);
		dayPicker.setCanScroll(days.size() > 1);
		hourPicker.setCanScroll(hours.size() > 1);
		minutePicker.setCanScroll(minutes.size() > 1);
	}

	/**
	 * Every call clears and refills the same five lists, so they stay shared with the handlers
	 * that refill them later.
	 */
	public final void populate() {
		// Map static range values.
		Calendar calendar;
		calendar = startCalendar;
		startYear	=  calendar.get(Calendar.YEAR);
		startMonth  =  calendar.get(Calendar.MONTH)+1;  // [1..12]
		startDay	=  calendar.get(Calendar.DATE);     // [1..31]
		startHour	=  calendar.get(Calendar.HOUR_OF_DAY);
		startMinute	=  calendar.get(Calendar.MINUTE);
		calendar = endCalendar;
		endYear		=  calendar.get(Calendar.YEAR);
		endMonth	=  calendar.get(Calendar.MONTH)+1;
		endDay		=  calendar.get(Calendar.DATE);
		endHour		=  calendar.get(Calendar.HOUR_OF_DAY);
		endMinute	=  calendar.get(Calendar.MINUTE);

		boolean yearDiff, monthDiff, dayDiff;
		boolean   hourDiff, minuteDiff;
		// Each flag after year also needs the one before it to be false, yet a later flag can
		// still be true. For example, dayDiff is true when the years and days differ but the
		// months match. Only the first true flag in the chain below is used.
		yearDiff    = (startYear != endYear);
		monthDiff   = (!yearDiff   && startMonth  != endMonth );
		dayDiff     = (!monthDiff  && startDay    != endDay   );
		hourDiff    = (!dayDiff    && startHour   != endHour  );
		minuteDiff  = (!hourDiff   && startMinute != endMinute);
		this.yearDiffers   =    yearDiff;
		this.monthDiffers  =   monthDiff;
		this.dayDiffers    =     dayDiff;
		this.hourDiffers   =    hourDiff;
		this.minuteDiffers = minuteDiff;

		if (years	== null) {
			years	= new ArrayList<>();
		}
		if (months	== null) {
			months	= new ArrayList<>();
		}
		if (days	== null) {
			days	= new ArrayList<>();
		}
		if (hours	== null) {
			hours	= new ArrayList<>();
		}
		if (minutes	== null) {
			minutes	= new ArrayList<>();
		}

		years.clear();
		months.clear();
		days.clear();
		hours.clear();
		minutes.clear();
		// Year span: every year from start to end, months from startMonth to 12, and all hours and
		// minutes. For example, start month 11 lists months 11 and 12.
		if (yearDiff) {
			for (int y = startYear; y <= endYear; y++) {
				years.add(String.valueOf(y));
			}
			// Each loop advances by the value addTwoDigits returns, not through its header.
			for (int m = startMonth; m <= 12; ) {
				m = MiscHelpers.addTwoDigits(m, months, m, 1);
			}
			// The day count comes from the start month, for example 29 for a leap February. A
			// selection in the start month lists no day before the start day.
			boolean inStartMonth = selectedCalendar.get(Calendar.YEAR) == startYear && selectedCalendar.get(Calendar.MONTH) + 1 == startMonth;
			for (int d = inStartMonth ? startDay : 1; d <= startCalendar.getActualMaximum(Calendar.DATE); ) {
				d = MiscHelpers.addTwoDigits(d, days, d, 1);
			}
			for (int h = 0; h <= maxHour; ) {
				h = MiscHelpers.addTwoDigits(h, hours, h, 1);
			}
			for (int m = 0; m <= 59; ) {
				m = MiscHelpers.addTwoDigits(m, minutes, m, 1);
			}
		} else if (monthDiff) {
			years.add(String.valueOf(startYear));
			for (int m = startMonth; m <= endMonth; ) {
				m = MiscHelpers.addTwoDigits(m, months, m, 1);
			}
			for (int d = 1; d <= startCalendar.getActualMaximum(Calendar.DATE); ) {
				d = MiscHelpers.addTwoDigits(d, days, d, 1);
			}
			for (int h = 0; h <= maxHour; ) {
				h = MiscHelpers.addTwoDigits(h, hours, h, 1);
			}
			for (int m = 0; m <= 59; ) {
				m = MiscHelpers.addTwoDigits(m, minutes, m, 1);
			}
		} else if (dayDiff) {
			years.add(String.valueOf(startYear));
			months.add(twoDigits(startMonth));
			for (int d = startDay; d <= endDay; ) {
				d = MiscHelpers.addTwoDigits(d, days, d, 1);
			}
			for (int h = 0; h <= maxHour; ) {
				h = MiscHelpers.addTwoDigits(h, hours, h, 1);
			}
			for (int m = 0; m <= 59; ) {
				m = MiscHelpers.addTwoDigits(m, minutes, m, 1);
			}
		} else if (hourDiff) {
			years.add(String.valueOf(startYear));
			months.add(twoDigits(startMonth));
			days.add(twoDigits(startDay));
			for (int h = 0; h <= maxHour; ) {
				h = MiscHelpers.addTwoDigits(h, hours, h, 1);
			}
			for (int m = 0; m <= 59; ) {
				m = MiscHelpers.addTwoDigits(m, minutes, m, 1);
			}
		} else if (minuteDiff) {
			years.add(String.valueOf(startYear));
			months.add(twoDigits(startMonth));
			days.add(twoDigits(startDay));
			hours.add(twoDigits(startHour));
			for (int m = 0; m <= 59; ) {
				m = MiscHelpers.addTwoDigits(m, minutes, m, 1);
			}
		}

		yearPicker.setData(years);
		monthPicker.setData(months);
		dayPicker.setData(days);
		hourPicker.setData(hours);
		minutePicker.setData(minutes);

		// Index 0 is the fallback for any field whose selected value the searches below do not
		// find.
		yearPicker.setSelected(0);
		monthPicker.setSelected(0);
		dayPicker.setSelected(0);
		hourPicker.setSelected(0);
		minutePicker.setSelected(0);
		int year, month, day;
		int hour, minute;
		int i;
		calendar = selectedCalendar;
		// Each search stops at the first malformed entry.
		year	= calendar.get(Calendar.YEAR);
		for (i = 0; i < years.size(); i++) {
			try {
				if (Integer.parseInt((String)years.get(i)) == year) {
					yearPicker.setSelected(i);
					break;
				}
			} catch (NumberFormatException e) {
				String value = (String)years.get(i);
				e.printStackTrace();
				break;
			}
		}
		month	= calendar.get(Calendar.MONTH)+1; // 1..12
		// The comparison is numeric, so a label such as "07" matches month 7.
		for (i = 0; i < months.size(); i++) {
			try {
				if (Integer.parseInt((String)months.get(i)) == month) {
					monthPicker.setSelected(i);
					break;
				}
			} catch (NumberFormatException ignore) {
				break;
			}
		}
		day	= calendar.get(Calendar.DATE);				// 1..31
		for (i = 0; i < days.size(); i++) {
			try {
				if (Integer.parseInt((String)days.get(i)) == day) {
					dayPicker.setSelected(i);
					break;
				}
			} catch (NumberFormatException ignore) {
				break;
			}
		}
		hour	= calendar.get(Calendar.HOUR_OF_DAY);		// 0..23
		for (i = 0; i < hours.size(); i++) {
			try {
				if (Integer.parseInt((String)hours.get(i)) == hour) {
					hourPicker.setSelected(i);
					break;
				}
			} catch (NumberFormatException ignore) {
				break;
			}
		}
		minute	= calendar.get(Calendar.MINUTE);			// 0..59
		for (i = 0; i < minutes.size(); i++) {
			try {
				if (Integer.parseInt((String)minutes.get(i)) == minute) {
					minutePicker.setSelected(i);
					break;
				}
			} catch (NumberFormatException ignore) {
				break;
			}
		}

		// The wheels are locked only after the lists are set. The listeners are attached after the
		// initial selections are made.
		updateScrollable();
		yearPicker.setOnSelectListener(new OnValueSelectListener(this, 0));
		monthPicker.setOnSelectListener(new OnValueSelectListener(this, 1));
		dayPicker.setOnSelectListener(new OnValueSelectListener(this, 2));
		hourPicker.setOnSelectListener(new OnValueSelectListener(this, 3));
		minutePicker.setOnSelectListener(new OnValueSelectListener(this, 4));

		dialog.show();
	}

	/**
	 * Rebuilds the day wheel for selectedCalendar's year and month. The start month lists startDay
	 * up to the month's length, the end month lists 1 to endDay, and other months list every day.
	 * For example, start day 20 in a 30-day month gives 20 to 30.
	 */
	public static void updateDays(DateTimePicker owner) {
		owner.days.clear();
		Calendar calendar = owner.selectedCalendar;
		int year, month, day;
		int  maxDay;
		year  = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;  // [1..12]
		if (year == owner.startYear && month == owner.startMonth) {
			day = owner.startDay;
			maxDay = calendar.getActualMaximum(Calendar.DATE);
			for (int d = day; d <= maxDay; ) {
				d = MiscHelpers.addTwoDigits(d, owner.days, d, 1);
			}
		} else if (year == owner.endYear && month == owner.endMonth) {
			for (int d = 1; d <= owner.endDay; ) {
				d = MiscHelpers.addTwoDigits(d, owner.days, d, 1);
			}
		} else {
			for (int d = 1; d <= calendar.getActualMaximum(Calendar.DATE); ) {
				d = MiscHelpers.addTwoDigits(d, owner.days, d, 1);
			}
		}
		// The selected day moves to the first listed day, matching the wheel's reset to index 0.
		calendar.set(Calendar.DATE, Integer.parseInt((String)owner.days.get(0)));
		owner.dayPicker.setData(owner.days);
		owner.dayPicker.setSelected(0);
		bounce(owner.dayPicker);
		// After 90 ms, ScrollTask action 2 rebuilds the hours, and that task then rebuilds the
		// minutes.
		owner.dayPicker.postDelayed(new ScrollTask(owner, 2), 90);
	}

	/**
	 * Fades the view out and scales it to 1.3 times, then restores both, over 200 ms.
	 */
	public static void bounce(View view) {
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
				view,
				PropertyValuesHolder.ofFloat("alpha",  1f, 0f, 1f),
				PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
				PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f)
		);
		anim.setDuration(200);
		anim.start();
	}

	/**
	 * Pads values below 10 with a leading zero: 7 gives "07" and 12 gives "12".
	 */
	public static String twoDigits(int digit) {
		return (digit < 10) ? "0" + String.valueOf(digit) : String.valueOf(digit);
	}
}
