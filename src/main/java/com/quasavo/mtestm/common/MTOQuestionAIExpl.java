/*
 * Wraps a native AI explanation record by handle, exposing its text, like flag and creation time.
 * Finalization disposes it unless the wrapper was marked weak.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOQuestionAIExpl
{
public MTOQuestionAIExpl(long nativeHandle) {
    this.nativeHandle = nativeHandle;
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
public void setWeakReference(boolean weakReference) {
    this.weakReference = weakReference;
}

public native String chatLineId();
public native String examId();
public native String content();
public native boolean isLiked();
public native int no();

public native void setIsLiked(boolean isLiked);

public native long createdSeconds();
/**
 * Converts seconds to the milliseconds Date expects; for example, 1700000000 s becomes
 * 1700000000000 ms, computed in long arithmetic.
 */
public Date created() {
    return new Date(createdSeconds() * 1000);
}

}
