/*
 * Turns raw values into display strings: dates, relative times, large counts, byte sizes,
 * durations in seconds, scores, numeric exam status codes and file names. Every method is static
 * and keeps no state. The long date methods read the platform date formats through
 * BaseApplication.sContext, while the relative-time, duration and status methods load string
 * resources through the context returned by MTOJNICallback.getContext(). Numbers are formatted
 * with Locale.US, so decimal points stay dots whatever the device language.
 */
package com.quasavo.mtestm.common;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MTODataConverter
{
    public static String localizedDateFrom(Date date)
    {
        // Each date method here turns a null date into an empty string, so callers can bind
        // optional dates directly.
        if (date == null) return "";
        // The long date pattern follows the user's locale settings, and no time part is added.
        java.text.DateFormat dateFormat = DateFormat.getLongDateFormat(BaseApplication.sContext);
        return dateFormat.format(date);
    }

    public static String localizedDateShortFrom(Date date)
    {
        if (date == null) return "";
        // Unlike its neighbours, this uses the JVM default locale rather than a Context.
        java.text.DateFormat dateFormat=java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
        return dateFormat.format(date);
    }

    public static String localizedDateTimeFrom(Date date)
    {
        if (date == null) return "";
        java.text.DateFormat dateFormat = DateFormat.getLongDateFormat(BaseApplication.sContext);
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(BaseApplication.sContext);
        // Date and time are formatted separately with the device's own patterns, so the time part
        // follows its 12- or 24-hour setting.
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }
    public static String localizedDateTimeShortFrom(Date date)
    {
        if (date == null) return "";
        // Fixed month-day and 24-hour pattern with no year, for example 03-07 14:05, built anew on
        // each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return dateFormat.format(date);
    }

    public static String localizedTimeIntervalTo(Date date)
    {
        if (date == null) return "";
        Date now = new Date();
        Context context = MTOJNICallback.getContext();
        // Both times are truncated to whole seconds before subtracting, so any date already past
        // gives a negative value and the time_today text.
        long seconds = (date.getTime() / 1000 - now.getTime() / 1000);
        if (seconds < 0) return context.getString(R.string.time_today);
        long minutes = seconds / 60;
        // Bands: under 60 minutes counts minutes, under 36 hours counts hours, beyond that whole
        // days, so 40 hours gives 1 day. Values go in as float, so each resource's format must
        // accept a floating-point argument or String.format throws.
        if (minutes < 60) return String.format(Locale.US, context.getString(R.string.time_interval_to_minutes), (float)Math.floor(minutes));
        long hours = minutes / 60;
        if (hours < 36) return String.format(Locale.US, context.getString(R.string.time_interval_to_hours), (float)Math.floor(hours));
        long days = hours / 24;
        return String.format(Locale.US, context.getString(R.string.time_interval_to_days), (float)Math.floor(days));
    }

    public static String localizedTimeIntervalFrom(Date date)
    {
        if (date == null) return "";
        Date now = new Date();
        Context context = MTOJNICallback.getContext();
        // Elapsed seconds since date; future dates come out negative and land in the just-now
        // branch together with anything under a minute.
        long seconds = (now.getTime() / 1000 - date.getTime() / 1000);
        if (seconds < 60) return context.getString(R.string.time_just_now);
        long minutes = seconds / 60;
        if (minutes < 60) return String.format(Locale.US, context.getString(R.string.time_interval_from_minutes), (float)Math.floor(minutes));
        long hours = minutes / 60;
        if (hours < 36) return String.format(Locale.US, context.getString(R.string.time_interval_from_hours), (float)Math.floor(hours));
        long days = hours / 24;
        // From 7 days on, for example 200 hours giving 8 days, the relative text gives way to the
        // full long date.
        if (days < 7) return String.format(Locale.US, context.getString(R.string.time_interval_from_days), (float)Math.floor(days));
        return localizedDateFrom(date);
    }

    public static String localizedCount(int count)
    {
        // Below 1000 the plain number comes from MiscHelpers; above that, one decimal with a K, M
        // or G suffix, so 15300 gives 15.3K and 2500000 gives 2.5M.
        if (count < 1000) return MiscHelpers.numberText(count);
        if (count < 1000 * 1000) return String.format(Locale.US, "%.1fK", count / 1000.0);
        if (count < 1000 * 1000 * 1000) return String.format(Locale.US, "%.1fM", count / 1000000.0);
        return String.format(Locale.US, "%.1fG", count / 1000000000.0);
    }

    public static String localizedStorageFrom(long fileSize)
    {
        // Binary units: under 1 MiB the kilobytes are truncated, so 1536 bytes gives 1 KB and
        // anything under 1024 gives 0 KB; under 1 GiB two decimals are shown, so 1572864 gives
        // 1.50 MB.
        if (fileSize < 1024 * 1024) return String.format(Locale.US, "%d KB", (int)(fileSize / 1024));
        if (fileSize < 1024 * 1024 * 1024) return String.format(Locale.US, "%.2f MB", fileSize / 1048576.0);
        return String.format(Locale.US, "%.2f GB", fileSize / (double)(1024 * 1024 * 1024));
    }

    public static String localizedDuration(int duration)
    {
        // duration is in seconds. Under 200 minutes with leftover seconds it reads as a clock,
        // zero-padded below 100 minutes: 125 gives 02:05 and 6005 gives 100:05. Otherwise only
        // whole minutes and the localized word are shown, so 6000 gives 100 minutes and 12030
        // drops its 30 seconds.
        int minutes = duration / 60;
        if (minutes < 200)
        {
            int seconds = duration % 60;
            if (seconds > 0)
            {
                if (minutes < 100) return String.format(Locale.US, "%02d:%02d", minutes, seconds);
                return String.format(Locale.US, "%d:%02d", minutes, seconds);
            }
        }
        return String.format(Locale.US, "%d %s", minutes, MTOJNICallback.getContext().getString(R.string.minutes));
    }

    public static String localizedTimerDuration(int duration)
    {
        // Under an hour this gives mm:ss, so 3599 gives 59:59; otherwise the hours are split off
        // first: 3725 gives 1 hour with 125 seconds left, then 1:02:05. From 100 hours the hour
        // field is capped as 99+.
        int minutes = duration / 60;
        if (minutes < 60) return String.format(Locale.US, "%02d:%02d", minutes, duration%60);
        int hours = minutes / 60;
        duration -= hours * 3600;
        minutes = duration / 60;
        if (hours < 100)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, duration%60);
        return String.format(Locale.US, "99+:%02d:%02d", minutes, duration%60);
    }

    public static String localizedScore(float score, boolean isPercentage)
    {
        String format = "%s";
        if (isPercentage) format = "%s%%";
        // A fractional part above 0.1 shows two decimals, otherwise the score is rounded to a
        // whole number: 7.25 gives 7.25, 7.05 gives 7, 7.95 gives 7.95. The percent flag appends a
        // literal %.
        if (score - Math.floor(score) > 0.1) return String.format(Locale.US, format, String.format(Locale.US, "%.2f", score));
        return String.format(Locale.US, format, String.format(Locale.US, "%.0f", score));
    }

    public static String localizedExamStatus(int status, boolean whenLocalOnly)
    {
        Context context = MTOJNICallback.getContext();
        // Only codes 3, 20, 9, 10 and 0 have fixed texts, with 0 blank; any other code shows the
        // locally-modified text only when whenLocalOnly is set.
        switch (status)
        {
            case 3:
                return context.getString(R.string.exam_status_saved);
            case 20:
                return context.getString(R.string.exam_server_modified);
            case 9:
                return context.getString(R.string.exam_deleted);
            case 10:
                return context.getString(R.string.exam_downloaded);
            case 0:
                return "";
        }
        return whenLocalOnly ? context.getString(R.string.exam_local_modified) : "";
    }

    public static String getLegalFileName(String fileName)
    {
        // Each of the eight characters ? * : \ < > / | becomes an underscore, so a/b:c gives
        // a_b_c; a null name throws NullPointerException.
        return fileName.replace('?', '_').replace('*', '_').
                replace(':', '_').replace('\\', '_').
                replace('<', '_').replace('>', '_').
                replace('/', '_').replace('|', '_');
    }
}
