/*
 * Wraps a native one-day study statistics entry, with counts, duration and correct rate from
 * native getters. finalize disposes the native object unless setWeakReference(true) was called.
 */
package com.quasavo.mtestm.common;

public class MTOUserStudyStatisticsLog
{
	/**
	 * Defaults to false, so wrappers built by the manager's getStudyLogRecords dispose their
	 * handles when collected.
	 */
	private boolean weakReference = false;
	private long nativeHandle;
	public MTOUserStudyStatisticsLog(long nativeHandle)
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
}
