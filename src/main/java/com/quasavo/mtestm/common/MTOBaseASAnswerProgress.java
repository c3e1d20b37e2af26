/*
 * Wraps a native answer-progress record by handle, reading its score, its unanswered, correct and
 * wrong counts, its app-switch count, its real duration and its hand-in state through native
 * calls. Finalize disposes it unless marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOBaseASAnswerProgress {
    private long nativeHandle;
    private boolean weakReference = false;

    public MTOBaseASAnswerProgress(long pNativeHandle) {
        nativeHandle = pNativeHandle;

        weakReference = false;
    }

    @Override
    public void finalize() {
        if (weakReference) { return; }

        dispose();
    }

    public void setWeakReference(boolean weakReference) { this.weakReference = weakReference; }

    public long getInstanceHandle() { return nativeHandle; }

    public native void dispose();
    public native double score();
    public native int unanswers();
    public native int corrects();
    public native int wrongs();
    public native int switchAppTimes();
    public native long getRealDuration();
    public native boolean isHandedIn();
}
