/*
 * Wraps a native correct-answer description and reads its answer text and score through native
 * calls. Each wrapper disposes its handle on finalization.
 */
package com.quasavo.mtestm.common;

public class MTOCorrectAnswerDesc
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOCorrectAnswerDesc(long handle)
    {
        mNativeHandle = handle;
    }

    public void finalize()
    {
        dispose();
    }

    /**
     * Stored only for native code; this class has no Java getter for it.
     */
    private long mNativeHandle;

    public native void dispose();

    // ---------------------------------------
    // properties ---------------------------

    public native String answer();

    public native float score();
}
