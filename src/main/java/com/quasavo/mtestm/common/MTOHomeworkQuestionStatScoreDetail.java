/*
 * Wraps one native score-statistics entry with its rate and score; finalize always calls dispose
 * on the handle.
 */
package com.quasavo.mtestm.common;

public class MTOHomeworkQuestionStatScoreDetail {
    private long nativeHandle;

    public MTOHomeworkQuestionStatScoreDetail(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public native void dispose();
    public void finalize() {
        dispose();
    }

    public native float rate();
    public native float score();
}
