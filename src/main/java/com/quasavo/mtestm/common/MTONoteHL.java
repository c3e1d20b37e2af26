/*
 * Holds a native highlight span described by a start and a length. newNoteHL asks native code for
 * a new handle and wraps it. Every instance disposes its native side in finalize because there is
 * no weak flag.
 */
package com.quasavo.mtestm.common;

public class MTONoteHL {
    private long nativeHandle;

    public long getInstanceHandle() {
        return nativeHandle;
    }

    public MTONoteHL(long n) {
        nativeHandle = n;
    }

    public static native long newHandle();
    public static MTONoteHL newNoteHL() {
        long handle = newHandle();
        return new MTONoteHL(handle);
    }

    @Override
    public void finalize() {
        dispose();
    }
    public native void dispose();

    public native int start();
    public native void setStart(int start);

    public native int len();
    public native void setLen(int len);
}
