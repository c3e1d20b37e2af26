/*
 * Wraps a native section record by handle and reads its number, starting question item index,
 * section item index and question count from native code. Finalization frees the native object
 * unless the wrapper is marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOBaseASItemSection
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOBaseASItemSection(long handle)
    {
        mNativeHandle = handle;
        mWeakReference = false;
    }

    public void finalize()
    {
        // Weak wrappers return here so only the owning wrapper disposes the native section.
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

    public native int startQuestionItemIndex();

    public native int sectionItemIndex();

    public native int questionsCount();
}
