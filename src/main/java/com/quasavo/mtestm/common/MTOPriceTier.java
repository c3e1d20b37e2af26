/*
 * Native-backed price tier exposing an id, title and price, disposed unconditionally when
 * finalised.
 */
package com.quasavo.mtestm.common;

public class MTOPriceTier {
    private long nativeHandle;

    public MTOPriceTier(long n) {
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

    public native int  tierId();
    public native String title();
    public native int  price();
}
