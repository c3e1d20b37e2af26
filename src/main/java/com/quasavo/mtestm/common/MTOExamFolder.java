/*
 * Wraps a native exam folder by handle, exposing its id, parent id, name and timestamps; native
 * seconds become a Date by multiplying by 1000, and finalize always calls dispose.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOExamFolder {
    private long nativeHandle;
    public MTOExamFolder(long handle)
    {
        nativeHandle = handle;
    }

    @Override
    public void finalize() {
        dispose();
    }

    public native void dispose();

    public native String Id();
    public native String parentId();
    public native String name();
    public Date created() {
        long seconds = createdSeconds();
        return new Date(seconds * 1000);
    }
    public native long createdSeconds();
    public Date modified() {
        long seconds = modifiedSeconds();
        return new Date(seconds * 1000);
    }
    public native long modifiedSeconds();
}
