/*
 * Read-only wrapper over a native user exam record, with title, author, version and counts from
 * native getters. created scales its seconds to milliseconds for Date, and finalize disposes the
 * native object.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOUserExam
{
	private long nativeHandle;
	
	public MTOUserExam(long nativeHandle)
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
	public native String authorName();
	public native String serverId();
	public native String version();
	public native long createdSeconds();
	public Date created() {
		return new Date(this.createdSeconds() * 1000);
	}
	public native int total();
	public native int wrongs();
	public native int favorites();
	public native int notes();
}
