/*
 * Wraps a native custom test setup: source exam, volume number, pass score, answer mode, random
 * ordering, duration, and answer score and status. The exam and origin accessors wrap native
 * handles as owning wrappers. The wrapper frees its own native object on finalization unless
 * marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOCustomTest
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOCustomTest(long handle)
    {
        mNativeHandle = handle;
    }

    public void finalize()
    {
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

    public native long examHandle();

    /**
     * A zero handle gives null; the returned exam wrapper is not marked weak.
     */
    public MTOExam exam() {
        long handle = examHandle();
        if (handle == 0) {
            return null;
        } else {
            return new MTOExam(handle);
        }
    }

    public native String examId();

    public native int volumnNo();

    public native int passScore();

    /**
     * Values that answerMode() can be compared against: 0 for test mode and 1 for practice mode.
     */
    public static final int MTCustomTestAnswerMode_Test = 0;
    public static final int MTCustomTestAnswerMode_Practice = 1;
    public native int answerMode();

    public native boolean randomQuestions();

    public native int answerDuration();

    public native float answerScore();

    public native int answerStatus();

    public native long[] originHandles();

    /**
     * Wraps each origin handle in order; the origins are not marked weak, so each one disposes its
     * handle when finalized.
     */
    public MTOCustomTestOrigin[] origins() {
        long[] handles = originHandles();
        MTOCustomTestOrigin[] origins = new MTOCustomTestOrigin[handles.length];
        for (int i = 0; i < handles.length; ++i) {
            origins[i] = new MTOCustomTestOrigin(handles[i]);
        }
        return origins;
    }
}
