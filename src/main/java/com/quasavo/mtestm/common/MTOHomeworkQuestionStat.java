/*
 * Wraps native per-question homework statistics and turns the two native handle arrays into arrays
 * of detail and score-detail wrappers.
 */
package com.quasavo.mtestm.common;

public class MTOHomeworkQuestionStat {
    private long nativeHandle;

    public native void dispose();
    public native long[] detailsHandles();
    public native long[] scoreDetailsHandles();
    public native int no();
    public native int answerNo();
    public native float rate();
    public native int corrects();
    public native int wrongs();
    public native int unanswers();
    public native float totalScore();

    public MTOHomeworkQuestionStat(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public void finalize() {
        dispose();
    }

    /**
     * Builds one wrapper per handle in the same order, so an empty handle array gives an empty
     * result. Each wrapper has no weak flag and disposes its handle when finalized.
     */
    public MTOHomeworkQuestionStatDetail[] details() {
        long[] detailsHandles = detailsHandles();
        MTOHomeworkQuestionStatDetail[] details = 
                new MTOHomeworkQuestionStatDetail[detailsHandles.length];

        for (int j = 0; j < detailsHandles.length; j++) {
            details[j] = new MTOHomeworkQuestionStatDetail(detailsHandles[j]);
        }

        return details;
    }

    /**
     * Uses the same mapping as details, over scoreDetailsHandles; each
     * MTOHomeworkQuestionStatScoreDetail disposes its own handle.
     */
    public MTOHomeworkQuestionStatScoreDetail[] scoreDetails() {
        long[] handles = scoreDetailsHandles();

        MTOHomeworkQuestionStatScoreDetail[] detail = new MTOHomeworkQuestionStatScoreDetail[handles.length];
        for (int i = 0; i < handles.length; i++) {
            detail[i] = new MTOHomeworkQuestionStatScoreDetail(handles[i]);
        }

        return detail;
    }
}
