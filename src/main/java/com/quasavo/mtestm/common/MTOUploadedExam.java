/*
 * Read-only view over a native uploaded-exam record held by the constructor's handle. Every
 * accessor except created is native, and finalize calls dispose when the object is collected.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOUploadedExam
{
	private long nativeHandle;
	
	public MTOUploadedExam(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}
	
	public native void dispose();
	
	@Override
    public void finalize()
    {
		this.dispose();
    }
	
	public native String title();
	public native String serverId();
	public native String mtestmId();
	public native boolean isPrivate();
	public native int status();
	public native int questionsCount();
	public native String version();
	public native long createdSeconds();
	public Date created()
	{
		// createdSeconds counts seconds and Date expects milliseconds, so 90 seconds becomes 90000
		// ms.
		return new Date(this.createdSeconds() * 1000);
	}
	public native int downloaded();
	public native int favorited();
	public native long storage();
}
