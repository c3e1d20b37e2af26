/*
 * Wraps a native object with five fields, no, len, start, descId and subNo, each read and written
 * straight through native calls. newDescHL asks native code for a fresh object, and finalize
 * always disposes whatever handle the wrapper holds, including one passed to the constructor.
 */
package com.quasavo.mtestm.common;

public class MTODescHL
{
    private long nativeHandle;
    public static native long newHandle();
    public MTODescHL(long handle) { nativeHandle = handle; }
    public static MTODescHL newDescHL() { return new MTODescHL(newHandle()); }

    public long getInstanceHandle() { return nativeHandle; }

    public native void dispose();

    public native int no();
    public native void setNo(int no);

    public native int len();
    public native void setLen(int len);

    public native int start();
    public native void setStart(int start);

    public native String descId();
    public native void setDescId(String descId);

    public native int subNo();
    public native void setSubNo(int subNo);

    @Override
    public void finalize()
    {
        dispose();
    }
}
