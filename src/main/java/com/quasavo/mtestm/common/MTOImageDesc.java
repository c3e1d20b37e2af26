/*
 * Wraps a native image description with url, title, width and height, and disposes the native
 * object every time it is finalized.
 */
package com.quasavo.mtestm.common;

public class MTOImageDesc {
    private long nativeHandle;

    public native String url();
    public native String title();
    public native float width();
    public native float height();
    public native void dispose();

    public MTOImageDesc(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public void finalize() {
        dispose();
    }
}
