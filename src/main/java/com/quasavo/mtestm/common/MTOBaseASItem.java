/*
 * Exposes a native item's state through native getters: position, key, type, current and last
 * answer results, score, wrong/noted/favorited/mastered flags, note text and highlight data, plus
 * one settable hint flag. Three accessors turn native handles of sub-objects into Java wrappers
 * marked weak, so finalizing those wrappers never frees objects this item holds; a zero handle
 * becomes null. The item itself is freed on finalization unless it is weak.
 */
package com.quasavo.mtestm.common;

public class MTOBaseASItem
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOBaseASItem(long handle)
    {
        mNativeHandle = handle;
        mWeakReference = false;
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

    private boolean mWeakReference;
    public void setWeakReference(boolean weak) {
        mWeakReference = weak;
    }

    public native void dispose();

    // ---------------------------------------
    // properties ---------------------------

    public native int index();

    public native String key();

    public native int type();

    public native int curAnswerResult();

    public native int lastAnswerResult();

    public native double curScore();

    public native boolean wronged();

    public native boolean isGivenHint();
    public native void setIsGivenHint(boolean isGivenHint);

    public native boolean noted();

    public native String noteBody();

    public native boolean favorited();

    public native boolean mastered();

    public native String jsonHL();                      // json data for key-words highlights

    public native long answerHandle();
    public MTOQuestionAnswer answer() {
        long handle = answerHandle();
        // A handle of 0 means the item has no answer object, so callers get null rather than a
        // wrapper around an empty handle.
        if (handle == 0) {
            return null;
        } else {
            MTOQuestionAnswer inst = new MTOQuestionAnswer(handle);
            // The handle comes from this item rather than being owned by the caller, so the
            // wrapper is weak and its finalize skips dispose.
            inst.setWeakReference(true);
            return inst;
        }
    }

    public native long answerMMHandle();
    public MTOQuestionAnswerMM answerMM() {
        long handle = answerMMHandle();
        if (handle == 0) {
            return null;
        } else {
            MTOQuestionAnswerMM inst = new MTOQuestionAnswerMM(handle);
            // Same zero-to-null and weak-wrapper rule as answer(), applied to the MM answer
            // handle.
            inst.setWeakReference(true);
            return inst;
        }
    }

    public native long answerMMOptionHandle();
    public MTOQuesionMarkingOption answerMMOption() {
        long handle = answerMMOptionHandle();
        if (handle == 0) {
            return null;
        } else {
            MTOQuesionMarkingOption inst = new MTOQuesionMarkingOption(handle);
            // Weak for the same reason as the other sub-object accessors; the option's finalize
            // will not dispose a handle the item returned.
            inst.setWeakReference(true);
            return inst;
        }
    }
}
