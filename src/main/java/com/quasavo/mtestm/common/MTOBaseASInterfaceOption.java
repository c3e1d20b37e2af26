/*
 * Wraps a native options object by its handle and forwards each option getter and setter to native
 * code. When the wrapper is finalized it frees the native object through dispose, unless it was
 * marked as a weak reference.
 */
package com.quasavo.mtestm.common;

public class MTOBaseASInterfaceOption
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOBaseASInterfaceOption(long handle)
    {
        mNativeHandle = handle;
        mWeakReference = false;
    }

    public void finalize()
    {
        // A weak wrapper only borrows a handle that another object owns, so returning early here
        // keeps that native object alive for its owner.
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

    /**
     * Frees the native object behind mNativeHandle; finalize calls it for non-weak wrappers.
     */
    public native void dispose();

    // ---------------------------------------
    // properties ---------------------------

    public native boolean autoAddWrongs();
    public native void setAutoAddWrongs(boolean autoAddWrongs);

    public native short AAWContTimes();
    public native void setAAWContTimes(short AAWContTimes);

    public native short ARWContTimes();
    public native void setARWContTimes(short ARWContTimes);

    public native boolean paramRandomedChoiceOptions();
    public native void setParamRandomedChoiceOptions(boolean paramRandomedChoiceOptions);
}
