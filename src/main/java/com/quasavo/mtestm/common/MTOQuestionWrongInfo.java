/*
 * Wraps a native record of a question's answer history: wrong and correct counts, a wronged flag
 * and the final result text. Finalization disposes it unless the wrapper was marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOQuestionWrongInfo
{
public MTOQuestionWrongInfo(long nativeHandle) {
    this.nativeHandle = nativeHandle;
    weakReference = false;
}

private long nativeHandle;
private boolean weakReference;

@Override
public void finalize() {
    if (weakReference) return;
    dispose();
}

public native void dispose();

public long getInstanceHandle() {
    return nativeHandle;
}

public native String finalAnswerResult();
public native int questionId();
public native int questionNo();
public native int wrongTimes();
public native int correctTimes();
public native boolean wronged();

public void setWeakReference(boolean weakReference) {
    this.weakReference = weakReference;
}
}
