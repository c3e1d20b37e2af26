/*
 * Read-only view of a native organisation record, with every field fetched from native code on
 * each call. finalize always disposes, so the wrapper must not share a handle with another
 * disposing wrapper.
 */
package com.quasavo.mtestm.common;

public class MTOOrg {
    private long nativeHandle;

    public MTOOrg(long n) {
        nativeHandle = n;
    }

    @Override
    public void finalize() {
        dispose();
    }
    public native void dispose();

    public native String Id();
    public native String name();
    public native String logoUrl();
    public native String contactName();
    public native String contactTelno();
    public native int status();
}
