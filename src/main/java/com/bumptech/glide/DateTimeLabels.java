package com.bumptech.glide;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * App helpers that the shrinker moved into this package: date and time labels, and the image
 * loader's executor. A null date gives an empty string.
 */
public final class DateTimeLabels {
    private DateTimeLabels() {
    }

    /** Date and time, e.g. "2024-03-07 14:05". */
    public static String formatDateTime(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** Date alone, e.g. "2024-03-07". */
    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** Date of a notice or post: the time for today, month and day this year, else the full date. */
    public static String formatNoticeDate(Date date) {
        if (date == null) {
            return "";
        }
        if (sameDay(date)) {
            return format("HH:mm", date);
        }
        return format(sameYear(date) ? "MM-dd" : "yyyy-MM-dd", date);
    }

    /** End time of a homework: month, day and time this year, with the year otherwise. */
    public static String formatEndTime(Date ended) {
        return startOrEnd(ended);
    }

    /** Start time of a homework, written the same way as the end time. */
    public static String formatStartTime(Date started) {
        return startOrEnd(started);
    }

    /**
     * The image loader's task executor. order is the processing type as the loader's config
     * keeps it: 2 is last-in first-out, anything else first-in first-out.
     */
    public static Executor imageLoaderExecutor(int threadPoolSize, int threadPriority, int order) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority,
                order == 2 ? QueueProcessingType.LIFO : QueueProcessingType.FIFO);
    }

    private static String startOrEnd(Date date) {
        if (date == null) {
            return "";
        }
        return format(sameYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", date);
    }

    private static String format(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static boolean sameYear(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }

    private static boolean sameDay(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return sameYear(date) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
