/*
 * Read-only view of a downloaded exam's native record: identifiers, title, size, counts and status
 * come straight from native getters. finalize always disposes the handle.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTODownloadedExam
{
    private long nativeHandle;
    public MTODownloadedExam(long handle) { nativeHandle = handle; }

    public native void dispose();
    @Override
    public void finalize()
    {
        dispose();
    }

    public native String serverId();
    public native int questionsCount();
    public native long storage();
    public native String mtestmId();//mtestm id
    public native String version();
    public native String title();
    public native int status();
    public native boolean isPrivate();

    public native long createdSeconds();
    /**
     * Native timestamps are in seconds; multiplying by 1000 gives the milliseconds Date expects,
     * so 60 becomes 60000 ms. firstDownloaded converts the same way.
     */
    public Date created() { return new Date(createdSeconds() * 1000); }

    public native long firstDownloadedSeconds();
    public Date firstDownloaded() { return new Date(firstDownloadedSeconds() * 1000); }

    public native int downloaded();
    public native int favorited();
}
