package com.quasavo.mtestm.util;

import android.app.Activity;

import com.quasavo.mtestmcn.OnPayCompletedListener;

/**
 * Starts a payment with one payment service; Globals.payPresentHelper holds the build's helper.
 */
public abstract class AbstractPayPresentHelper {
    public abstract int pay(Activity activity, int payment, String payInfo, OnPayCompletedListener onPayCompletedListener);
}
