/*
 * Read-only native-backed payment record whose finalize always disposes the handle.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOPayDetail {
    private long nativeHandle;

    public MTOPayDetail(long n) {
        nativeHandle = n;
    }

    public long getInstanceHandle() {
        return nativeHandle;
    }
    @Override
    public void finalize() {
        dispose();
    }
    public native void dispose();

    public native String Id();
    public native String summary();
    
    public native int amount();
    public native String localizedAmount();
    
    public native int payMethod();
    public native int tradeType();
    public native int osType();
    
    public native long createdSeconds();
	/**
	 * createdSeconds is in seconds and returns a long, so the product is computed in long. For
	 * example, 90 becomes 90000 ms.
	 */
	public Date created() {
		return new Date(1000 * createdSeconds());
	}
}
