/*
 * Wraps a native marking record for an answer: who marked it, the marker's comment and its
 * timestamp, and the attached image, audio and video file names. Like MTOQuestionAnswer, it either
 * wraps an existing handle or runs native initialise. Finalization disposes the native object
 * unless the wrapper was marked weak.
 */
package com.quasavo.mtestm.common;

import java.io.Serializable;
import java.util.Date;

public class MTOQuestionAnswerMM implements Serializable {

public MTOQuestionAnswerMM(long nativeHandle) {
    this.nativeHandle = nativeHandle;
    weakReference = false;
}

public MTOQuestionAnswerMM() {
    initialise();
}

private long nativeHandle;
private boolean weakReference;

@Override
public void finalize() {
    if (weakReference) return;
    dispose();
}

public native void initialise();
public native void dispose();

public long getInstanceHandle() {
    return nativeHandle;
}

public native String examId();
public native String examAnswerId();
public native int no();
public native void setExamId(String examId);
public native void setExamAnswerId(String examAnswerId);
public native void setNo(int no);

public native boolean marked();
public native String markerId();
public native String markerName();
public native String markerComment();
public native long markerCommentAtSeconds();
public native void setMarked(boolean marked);
public native void setMarkerId(String markerId);
public native void setMarkerComment(String markerComment);

/**
 * Seconds to milliseconds for Date; for example, 60 becomes 60000.
 */
public Date markerCommentAt() { return new Date(markerCommentAtSeconds() * 1000); }

public native String [] imageFileNames();
public native String [] audioFileNames();
public native String [] videoFileNames();

public void setWeakReference(boolean weakReference) {
    this.weakReference = weakReference;
}
} // class MTOQuestionAnswerMM
