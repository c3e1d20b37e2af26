/*
 * Wraps a native group notice by handle with native accessors, converts the creation time in
 * seconds to a Date, and disposes the native object unconditionally in finalize.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOGroupNotice {
    private long nativeHandle;

    public native String Id();
    public native String authorName();
    public native String body();
    public native long createdSeconds();
    public native void dispose();
    public native String groupName();
    public native boolean isRead();
    public native boolean isTop();
    public native int readCount();
    public native String title();

    public void finalize() {
        dispose();
    }

    public MTOGroupNotice(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public Date created() {
        return new Date(createdSeconds() * 1000);
    }
}
