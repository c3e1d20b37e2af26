/*
 * Wraps a native error object held in a long handle, exposing its error and return codes and a
 * message localized to the device language, alongside fixed negative return codes for
 * connectivity, refresh-token and HTTP failures.
 */
package com.quasavo.mtestm.common;

import java.util.Locale;

public class MTOError {
    public static int MTRetCode_No_Internet = -103;
    public static int MTRetCode_No_WiFi = -104;
    public static int MTRetCode_Invalid_RefreshToken = -201;
    public static int MTRetCode_Http_Bad_Request = -400;
    public static int MTRetCode_Http_Not_Authorized = -401;

    private long nativeHandle;
    public MTOError(long handle)
    {
        nativeHandle = handle;
    }

    public static final String getCurrentLanguage() {
        String language = Locale.getDefault().getLanguage();
        // Any Chinese locale, whatever its region, becomes "zh-Hans"; other language codes pass
        // through unchanged, so "en" stays "en".
        if (language.equalsIgnoreCase("zh")) {
            language = "zh-Hans";
        }
        return language;
    }

    public String getLocalizedMessage() {
        return getLocalizedMessage(getCurrentLanguage());
    }
    public native void dispose();
    public native int getErrorCode();
    public native int getRetCode();
    public native String getLocalizedMessage(String lang);

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
