package com.quasavo.mtestm.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for file lists and notice times.
 */
public class DateUtil {

    /**
     * A media store time, given in seconds since 1970.
     */
    public static Date GetDateFromLong(long seconds) {
        return new Date(seconds * 1000L);
    }

    public static String getDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Calendar days from the day of {@code earlier} to the day of {@code later}: 0 on the same day,
     * 1 for yesterday, whatever the hours.
     */
    public static long daysBetween(Date later, Date earlier) {
        Calendar from = dayStart(earlier);
        Calendar to = dayStart(later);
        long days = 0;
        while (from.before(to)) {
            from.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    private static Calendar dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
