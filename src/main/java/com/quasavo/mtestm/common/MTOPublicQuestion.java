/*
 * Native-backed public question offering listing fields, highlight and note data, and the
 * underlying question. It carries a weak flag so containers can hand out wrappers that skip
 * dispose on finalisation.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOPublicQuestion {
    private long nativeHandle;

    public MTOPublicQuestion(long n) {
        nativeHandle = n;
        weakReference = false;
    }
    @Override
    public void finalize() {

        if (weakReference) {
            return;
        }

        dispose();
    }
    public native void dispose();

    /**
     * Set true by owners that return this wrapper; finalize then leaves the native object alone.
     */
    private boolean weakReference;
    public void setWeakReference(boolean weakRef) {
        weakReference = weakRef;
    }

    public native long questionHandle();
    /**
     * Unlike other accessors, this does not check for a zero handle and does not mark the returned
     * MTOQuestion weak.
     */
    public MTOQuestion question() {
        long h = questionHandle();
        return new MTOQuestion(h);
    }

    public native String serverId();
    public native int type();
    public native int questionNo();
    public native String title();
    public native String version();
    public native long createdSeconds();
    /**
     * Seconds are scaled to milliseconds in long arithmetic, so 90 gives 90000.
     */
    public Date created() {
    	return new Date(createdSeconds() * 1000l);
    }

    public native String authorId();
    public native String authorName();
    public native int questionsCount();
    public native int downloaded();
    public native int favorited();

    public native boolean isFavorited();

    public native String highlightedText();
    public native boolean isNoted();

    public native String note();
    public native String jsonHL();
}
