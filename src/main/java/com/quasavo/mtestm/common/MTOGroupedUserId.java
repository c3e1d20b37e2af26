/*
 * Native-backed holder of an id, a name and an ids array, disposed unconditionally when finalized.
 */
package com.quasavo.mtestm.common;

public class MTOGroupedUserId {
    private long nativeHandle;

    public native void dispose();
    public native String id();
    public native String name();
    public native String[] ids();

    public MTOGroupedUserId(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public void finalize() {
        dispose();
    }
}
