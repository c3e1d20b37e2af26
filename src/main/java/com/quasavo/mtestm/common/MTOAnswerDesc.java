/*
 * Wraps a native answer record holding the answer text, marked and correct flags, score, progress
 * and type, read and written through native accessors. finalize calls dispose, so the native
 * object is released when the wrapper is collected.
 */
package com.quasavo.mtestm.common;

public class MTOAnswerDesc
{
    private long nativeHandle;

    @Override
    public void finalize() {
        dispose();
    }

    public MTOAnswerDesc(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public long getInstanceHandle() { return nativeHandle; }

    public native void dispose();

    public native String answer();

    public native void setAnswer(String answer);

    public native boolean isMarked();

    public native void setIsMarked(boolean marked);

    public native boolean isCorrect();

    public native void setIsCorrect(boolean correct);

    public native float score();

    public native void setScore(float score);

    public native int progress();

    public native void setProgress(int progress);

    public native int type();

    /**
     * The setter takes a String while type() returns an int.
     */
    public native void setType(String answerType);
}
