/*
 * Wraps a native record of one source used in a custom test: ids, version, title, exam id, author,
 * and how many questions were chosen out of its total. Finalization disposes the native object
 * unless the wrapper is marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOCustomTestOrigin
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOCustomTestOrigin(long handle)
    {
        mNativeHandle = handle;
    }

    public void finalize()
    {
        // A weak wrapper leaves the native origin to its owner instead of disposing it.
        if (mWeakReference) {
            return;
        }

        dispose();
    }

    private long mNativeHandle;
    public long getInstanceHandle() {
        return mNativeHandle;
    }

    private boolean mWeakReference = false;
    public void setWeakReference(boolean weak) {
        mWeakReference = weak;
    }

    public native void dispose();

    // ---------------------------------------
    // properties ---------------------------

    public native String mtestmId();

    public native String serverId();

    public native String version();

    public native String title();

    public native String examId();

    public native int chosenCount();

    public native int questionsCount();

    public native String author();
}
