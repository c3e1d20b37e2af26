/*
 * Wraps a native audio description by handle, reads its url and title natively, and disposes on
 * finalization.
 */
package com.quasavo.mtestm.common;

public class MTOAudioDesc {
    private long nativeHandle;

    public MTOAudioDesc(long pNativeHandle) { nativeHandle = pNativeHandle; }

    @Override
    public void finalize() { dispose(); }

    public native void dispose();
    public native String url();
    public native String title();
}
