/*
 * Wraps a native record of three integers, no, start and len, each with a getter and setter.
 * newAnswerHL creates a fresh native object and wraps it, and finalize calls dispose when the
 * wrapper is collected.
 */
package com.quasavo.mtestm.common;

public class MTOAnswerHL
{
    private long nativeHandle;

    @Override
    public void finalize() {
        dispose();
    }

    public MTOAnswerHL(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public long getInstanceHandle() { return nativeHandle; }

    /**
     * Factory for a new native instance; the constructor alone only wraps a handle that already
     * exists.
     */
    public static MTOAnswerHL newAnswerHL() {
        long nativeHandle = newHandle();
        return new MTOAnswerHL(nativeHandle);
    }

    public native void dispose();

    public static native long newHandle();

    public native int no();

    public native void setNo(int no);

    public native int start();

    public native void setStart(int start);

    public native int len();

    public native void setLen(int len);
}
