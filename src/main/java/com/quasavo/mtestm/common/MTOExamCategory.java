/*
 * Wraps a native exam category by handle; finalize always calls dispose, so each instance owns its
 * handle.
 */
package com.quasavo.mtestm.common;

public class MTOExamCategory {
    private long nativeHandle;
    public MTOExamCategory(long handle) {
        nativeHandle = handle;
    }

    @Override
    public void finalize() {
        dispose();
    }

    public native void dispose();
    public native int Id();
    public native boolean hasSub();
    public native String title();
}
