/*
 * Wraps one native answer-statistics entry, exposing its answer text and rate, and disposes it
 * unconditionally in finalize.
 */
package com.quasavo.mtestm.common;

public class MTOHomeworkQuestionStatDetail {
    private long nativeHandle;

    public native String answer();
    public native void dispose();
    public native float rate();

    public MTOHomeworkQuestionStatDetail(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public void finalize() {
        dispose();
    }
}
