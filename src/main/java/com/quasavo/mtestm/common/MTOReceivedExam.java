/*
 * Wraps a native record of a received exam: server id, title, version, author and sender details,
 * thread, message and creation time, plus downloaded and favorited values as ints. Finalization
 * always disposes the handle.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOReceivedExam
{

public MTOReceivedExam(long nativeHandle) {
    this.nativeHandle = nativeHandle;
}

private long nativeHandle;

@Override
public void finalize() {
    dispose();
}

public native void dispose();

public native String serverId();
public native String title();
public native String version();
public native String authorName();
public native String authorId();
public native String senderId();
public native String senderName();
public native boolean senderHasThumbnail();
public native String threadId();
public native String message();
public native long createdSeconds();

public Date created() {
    return new Date(createdSeconds() * 1000);
}
public native int downloaded();
public native int favorited();
}
