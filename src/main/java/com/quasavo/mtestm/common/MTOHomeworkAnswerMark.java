/*
 * Wraps a native mark for one homework answer: per-answer scores and corrected flags are read and
 * written by answer number, alongside the marker, member, comment and marked state. Both
 * constructors produce an owning wrapper; the no-argument one first creates the native object
 * through initialise.
 */
package com.quasavo.mtestm.common;

import java.io.Serializable;

/**
 * finalize disposes the handle only when this instance created or was given it; a deserialized copy
 * does not own the handle. The handle field is serialized by default.
 */
public class MTOHomeworkAnswerMark implements Serializable {
    private long nativeHandle;
    /**
     * This field is transient and no readObject restores it, so deserialization leaves it false
     * and finalize skips dispose.
     */
    private transient boolean ownsHandle;

    public native int no();
    public native boolean marked();
    public native void setMarked(boolean marked);
    public native String markerComment();
    public native void setMarkerComment(final String markerComment);
    public native float totalScore();
    public native void dispose();
    public native float getScore(int answerNo);
    public native boolean getCorrected(int answerNo);
    public native int answersCount();
    public native void initialise();
    public native String markerId();
    public native void setMarkerId(final String markerId);
    public native String memberId();
    public native void setMemberId(final String memberId);
    public native void setScore(final int answerNo, final float score);
    public native void setCorrected(final int answerNo, final boolean corrected);

    public MTOHomeworkAnswerMark(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        this.ownsHandle = true;
    }

    public MTOHomeworkAnswerMark() {
        this.initialise();
        this.ownsHandle = true;
    }

    public void finalize() {
        if (ownsHandle) {
            dispose();
        }
    }

    public long getInstanceHandle() {
        return nativeHandle;
    }
}
