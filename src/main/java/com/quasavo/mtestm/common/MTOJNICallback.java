/*
 * String, time, network and text-decoding helpers exposed as static methods. The only shared state
 * is the cached Context, which currentReachabilityStatus reads through getContext.
 */
package com.quasavo.mtestm.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.format.Time;

import com.quasavo.mtestm.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.text.Collator;
import java.util.Locale;

public class MTOJNICallback {

    /**
     * Filled lazily from BaseApplication.sContext while null. setContext overwrites it, and
     * setting it to null makes the next getContext fall back again.
     */
    private static Context _context;

    public native void setJNIEnv();

    public static Context getContext() {
        if (_context == null) {
            _context = BaseApplication.sContext;
        }
        return _context;
    }

    public static void setContext(Context context) {
        _context = context;
    }

    public static boolean caseInsensitiveEquals(String str1, String str2) {
        if (str1.compareToIgnoreCase(str2) == 0) {
            return true;
        }

        return false;
    }

    public static int caseInsensitiveCompare(String str1, String str2){
        return str1.compareToIgnoreCase(str2);
    }

    /**
     * Returns 1 or 0 instead of a boolean. A suffix longer than str1 returns 0 before substring
     * could throw. For example, "Report.PDF" (10 chars) and ".pdf" (4) give start 6, and ".PDF"
     * matches, so the result is 1.
     */
    public static int caseInsensitiveEndWith(String str1, String str2) {
        if ((str1.length() < str2.length())) {
            return 0;
        }

        int start = str1.length() - str2.length();
        int end = str1.length() ;

        String s = str1.substring(start, end);
        if (s.compareToIgnoreCase(str2) == 0) {
            return 1;
        }

        return 0;
    }

    /**
     * Same 1/0 contract as the suffix test, applied to the first str2.length() characters, so an
     * empty str2 gives 1.
     */
    public static int caseInsensitiveStartWith(String str1, String str2) {
        if ((str1.length() < str2.length())) {
            return 0;
        }

        int start = 0;
        int end = str2.length() ;

        String s = str1.substring(start, end);
        if (s.compareToIgnoreCase(str2) == 0) {
            return 1;
        }

        return 0;
    }

    public static String[] splitStringByRegex(String str, String regex) {
        return str.split(regex);
    }

    /**
     * A parse failure is swallowed, so a bad string still yields a number rather than an error.
     * Milliseconds are truncated to seconds, so 1500 ms becomes 1.
     */
    public static long timeFromJsonTime(String s) {
        Time time = new Time();
        try {
            time.parse3339(s);
        } catch (Exception e) {

        }
        return time.toMillis(true) / 1000;
    }

    /**
     * n is in seconds and is scaled to milliseconds for Time.set. allDay false formats a full
     * date-time, not just a date.
     */
    public static String jsonTimeFromTime(long n) {
        Time time = new Time();
        time.set(n * 1000);
        return time.format3339(false);
    }

    public static String lowerstring(String s) {
        return s.toLowerCase();
    }

    /**
     * Returns 0 for no Context, no ConnectivityManager, or no connected or connecting network. It
     * returns 1 when wifi is up, even if mobile is too, and 2 for mobile only.
     */
    public static int currentReachabilityStatus() {
        Context context = MTOJNICallback.getContext();
        if (context == null) {
            return 0;
        }
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            return 0;
        }

        boolean connected_mobile = false;
        if (conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            connected_mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        }

        boolean connected_wifi = false;
        if (conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
            connected_wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        }

        if (!connected_mobile && !connected_wifi) {
            return 0;
        }

        if (connected_wifi) {
            return 1;
        }

        return 2;
    }

    public static int hzStringCompare(String s1, String s2) {
        Collator com = Collator.getInstance(Locale.CHINESE);
        return com.compare(s1, s2);
    }

    /**
     * Keeps the UTF-8 reading only if re-encoding reproduces the bytes exactly and the text
     * survives a GBK round trip. Otherwise it decodes as GBK, and it returns "" if both attempts
     * fail.
     */
    public static String convertToUTF8String(byte[] bytes) {
        String ret = null;
        try {
            String str = new String(bytes, "UTF-8");
            byte[] b = str.getBytes("UTF-8");
            // i stays 0 when the lengths differ, so non-empty input then fails at the i <
            // bytes.length check. For example, the byte 0xFF decodes to U+FFFD, which re-encodes
            // to 3 bytes, so GBK is used.
            int i = 0;
            if (b.length == bytes.length) {
                for (int j = 0; j < bytes.length; j ++) {
                    if (b[j] != bytes[j]) {
                        break;
                    }
                    i ++;
                }
            }
            if (i < bytes.length) {
                str = null;
            }
            if (str != null)	{
                byte[] b1 = str.getBytes("GBK");
                if ((b1 != null) && (str.compareTo(new String(b1, "GBK")) != 0))
                    str = null;
            }
            ret = str;

        } catch (UnsupportedEncodingException e) {
        }

        if (ret == null) {
            try {
                ret = new String(bytes, "GBK");
            } catch (UnsupportedEncodingException e) {
            }
        }

        if (ret == null) {
            ret = "";
        }

        return ret;
    }

}
