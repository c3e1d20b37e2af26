/*
 * Holds a native handle to an index-path record and reads its number and page index from native
 * code. Finalization frees the native object through dispose unless setWeakReference(true) was
 * called.
 */
package com.quasavo.mtestm.common;

public class MTOBaseASItemIndexPath
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOBaseASItemIndexPath(long handle)
    {
        mNativeHandle = handle;
        mWeakReference = false;
    }

    public void finalize()
    {
        // Weak wrappers skip dispose so a shared native object is not freed twice.
        if (mWeakReference) {
            return;
        }

        dispose();
    }

    private long mNativeHandle;
    public long getInstanceHandle() {
        return mNativeHandle;
    }

    private boolean mWeakReference;
    public void setWeakReference(boolean weak) {
        mWeakReference = weak;
    }

    public native void dispose();

    // ---------------------------------------
    // properties ---------------------------

    public native int no();

    public native int pageIndex();
}
