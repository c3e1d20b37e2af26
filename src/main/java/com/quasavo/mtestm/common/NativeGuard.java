/*
 * Exposes one static native check that takes an Android Context and returns a boolean.
 */
package com.quasavo.mtestm.common;

import android.content.Context;

public class NativeGuard {
	public native static boolean verifyMotibangApp(Context context);
}
