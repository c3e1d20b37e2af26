package com.google.android.material.datepicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.quasavo.mtestm.common.MTOError;

import java.util.List;

import app.util3.ViewUtilsBase;

/**
 * App helpers that the shrinker moved into this package: preference writers, popup menu sizing,
 * two-digit list filling, number text and the exam manager's last error text.
 */
public final class MiscHelpers {
    private MiscHelpers() {
    }

    /** Writes a boolean into the named preferences file. */
    public static void putBooleanPref(Context context, String prefsName, int mode, String key, boolean value) {
        context.getSharedPreferences(prefsName, mode).edit().putBoolean(key, value).apply();
    }

    /** Writes an int into the named preferences file. */
    public static void putIntPref(Context context, String prefsName, int mode, String key, int value) {
        context.getSharedPreferences(prefsName, mode).edit().putInt(key, value).apply();
    }

    /** Writes a long into the given preferences. */
    public static void putLongPref(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Popup menu size in dp: one row of itemDp for each item, plus extraDp of padding. */
    public static double popupMenuSizeDp(List items, int itemDp, int extraDp) {
        return (double) items.size() * itemDp + extraDp;
    }

    /** Adds value as two digits ("05") to list and returns i + step, for the picker loops. */
    public static int addTwoDigits(int i, List<String> list, int value, int step) {
        list.add(value < 10 ? "0" + value : String.valueOf(value));
        return i + step;
    }

    /** Localized text of the exam manager's last error, or null when it has none. */
    public static String lastErrorMessage() {
        MTOError error = ViewUtilsBase.getExamManager().getError();
        return error == null ? null : error.getLocalizedMessage();
    }

    /** A number as text. */
    public static String numberText(int n) {
        return String.valueOf(n);
    }

    /** Shows a + separator + b in textView. */
    public static void setJoinedText(String a, String separator, Object b, TextView textView) {
        textView.setText(a + separator + b);
    }

    /** The k-th element from the end of list: k = 1 gives the last one. */
    public static Object fromEnd(List list, int k) {
        return list.get(list.size() - k);
    }

    /** A builder holding prefix, code and suffix, for the caller to go on appending. */
    public static StringBuilder messageBuilder(int code, String prefix, String suffix) {
        return new StringBuilder(prefix).append(code).append(suffix);
    }
}
