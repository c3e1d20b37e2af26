/*
 * Read-only native-backed public exam listing. finalize always disposes it, and fields are read
 * from native code per call.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOPublicExam {
    private long nativeHandle;

    public MTOPublicExam(long n) {
        nativeHandle = n;
    }
    @Override
    public void finalize() {
        dispose();
    }
    public native void dispose();
    public native String mtestmId();
    public native String serverId();
    public native String title();
    public native String version();
    public native String description();
    public native long createdSeconds();
    /**
     * The 1000l literal keeps the multiplication in long. Seconds become milliseconds, so 90 gives
     * 90000.
     */
    public Date created() {
    	return new Date(1000l * createdSeconds());
    }
    public native String authorId();
    public native String authorName();
    public native int questionsCount();
    public native int downloaded();
    public native int favorited();
}
