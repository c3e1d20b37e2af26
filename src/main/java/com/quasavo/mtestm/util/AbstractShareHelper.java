package com.quasavo.mtestm.util;

import android.app.Activity;

/**
 * Shares a link through a social network; Globals.facebookShareHelper holds the build's helper.
 */
public abstract class AbstractShareHelper {
    public abstract void shareUrl(Activity activity, String url);
}
