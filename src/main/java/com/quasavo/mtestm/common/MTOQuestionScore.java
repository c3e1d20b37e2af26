/*
 * Wraps a native per-question score entry: its total, a selected flag, and per-answer scores read
 * or written by answer number. Finalization always disposes the handle.
 */
package com.quasavo.mtestm.common;

public class MTOQuestionScore
{
public MTOQuestionScore(long nativeHandle) {
    this.nativeHandle = nativeHandle;
}

private long nativeHandle;

@Override
public void finalize() {
    dispose();
}

public native void dispose();

public long getInstanceHandle() {
    return nativeHandle;
}

public native int no();
public native float totalScore();
public native boolean selected();
public native void setSelected(boolean selected);
public native int answersCount();
public native float getScore(int answerNo);
public native void setSocre(int answerNo, float score);

}
