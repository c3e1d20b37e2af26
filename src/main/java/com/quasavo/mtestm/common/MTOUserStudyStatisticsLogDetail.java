/*
 * Wraps a native study statistics entry with counts, duration, correct rate and a date. It adds an
 * exam title, version, server id and content type. finalize disposes the native object unless
 * setWeakReference(true) was set.
 */
package com.quasavo.mtestm.common;

public class MTOUserStudyStatisticsLogDetail
{
	/**
	 * Defaults to false, so finalize disposes. Wrappers created by the manager's
	 * getStudyLogDetails keep this default.
	 */
	private boolean weakReference = false;
	private long nativeHandle;
	public MTOUserStudyStatisticsLogDetail(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}
	
	public void setWeakReference(boolean weakReference)
	{
		this.weakReference = weakReference;
	}
	
	public long getInstanceHandle() {
		return nativeHandle;
	}
	
	public native void dispose();
	
	@Override
    public void finalize()
    {
		if (this.weakReference) return;
		this.dispose();
    }
	
	public native int corrects();
	public native int questions();
	public native int duration();
	public native float correctRate();
	public native int year();
	public native int month();
	public native int day();
	public native String examTitle();
	public native String examVersion();
	public native String serverId();
	public native int studyContentType();
}
