/*
 * Wraps a native notice with read status, a timestamp, text and a type. setIsRead marks a notice
 * as read. Collection disposes the native object unless setWeakReference(true) was called first.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOUserNotice {
	public static final int MTUserNoticeType_SysNotice = 1;
	public static final int MTUserNoticeType_SysMessage = 2;
	
	private long nativeHandle;
	
	public MTOUserNotice(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
		// Starts as an owning wrapper, so finalize disposes the native object unless
		// setWeakReference(true) is called later.
		weakReference = false;
	}
	
	public long getInstanceHandle() {
		return nativeHandle;
	}

	private boolean weakReference;
	
	public native void dispose();
	
	@Override
	public void finalize()
	{
		if(weakReference) return;
		
		this.dispose();
	}
	
	public void setWeakReference(boolean weakReference) {
		this.weakReference = weakReference;
	}
	
	public native boolean isRead();
	public native void setIsRead(boolean value);
	public native long createdSeconds();
	public Date created() {
		// There is no zero check, so 0 seconds gives the epoch rather than null.
		return new Date(this.createdSeconds() * 1000);
	}
	public native String noticeId();
	public native String title();
	public native String body();
	public native String bodyUrl();
	public native int noticeType(); //1-system notice, 2-system message
}
