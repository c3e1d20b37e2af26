/*
 * Wraps a native record of one level attempt, reporting ranks, counts, success, score and hand-in
 * times. New records come from native newHandle and copies from copyFromHandle, and both are
 * wrapped non-weak, so they dispose their handles on finalization.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOExamLevelAnswer {
    private long nativeHandle;
    private boolean weakReference;

    public MTOExamLevelAnswer(long handle) {
        nativeHandle = handle;
        weakReference = false;
    }
    public static native long newHandle();
    public static MTOExamLevelAnswer newExamLevelAnswer() {
        long handle = newHandle();
        return new MTOExamLevelAnswer(handle);
    }
    public native void dispose();
    public static native long copyFromHandle(long handle);
    public static MTOExamLevelAnswer copyFrom(MTOExamLevelAnswer answer) {
        long handle = copyFromHandle(answer.getInstanceHandle());
        return new MTOExamLevelAnswer(handle);
    }
    
    public native String answerId();
    public native String serverId();
    public native String examId();
    public native int levelNo();
    public native int maxLevelNo();
    public native int levelRank();
    public native boolean isNewRank();
    public native int totalRank();
    public native int duration();
    public native int corrects();
    public native int wrongs();
    public native int unanswers();
    public native boolean success();
    public native float score();

    /**
     * Zero seconds means not handed in and returns null; any other value is scaled by 1000 into a
     * Date.
     */
    public Date handedIn() {
        long seconds = handedInSeconds();
        if (seconds == 0)
            return null;
        return new Date(seconds * 1000);
    }
    public native long handedInSeconds();
    /**
     * Uses the same zero-means-null rule for the server-side hand-in time.
     */
    public Date serverHandedIn() {
        long seconds = serverHandedInSeconds();
        if (seconds == 0)
            return null;
        return new Date(seconds * 1000);
    }
    public native long serverHandedInSeconds();

    public long getInstanceHandle() {
        return nativeHandle;
    }

    @Override
    public void finalize() {
        if (weakReference) {
            return;
        }
        dispose();
    }
    public void setWeakReference(boolean weak) {
        weakReference = weak;
    }
}
