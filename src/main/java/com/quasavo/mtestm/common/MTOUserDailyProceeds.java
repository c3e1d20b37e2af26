/*
 * Wraps a native per-day proceeds summary. Its individual entries are read by index through
 * getDetail, and it can take in another day's details through addDetailsIfSameDay. finalize
 * disposes the native object.
 */
package com.quasavo.mtestm.common;

public class MTOUserDailyProceeds {
	private long nativeHandle;
	
	public MTOUserDailyProceeds(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}
	
	public long getInstanceHandle() {
		return nativeHandle;
	}
	
	public native void dispose();
	
	@Override
	public void finalize()
	{
		this.dispose();
	}
	
	public native int year();
	public native int month();
	public native int day();
	public native float proceeds();
	public native int transCount();
	public native float amount();
	public native int detailsCount();
	public native long getDetailHandle(int index);
	public MTOUserProceeds getDetail(int index) {
		long nativeHandle = this.getDetailHandle(index);
		// A zero handle gives null instead of a wrapper. MTOUserProceeds has an empty finalize, so
		// these detail wrappers release nothing when they are dropped.
		return nativeHandle == 0 ? null : new MTOUserProceeds(nativeHandle);
	}
	public native boolean addDetailsIfSameDayHandle(long proceedsNativeHandle);
	public boolean addDetailsIfSameDay(MTOUserDailyProceeds proceeds) {
		// Passes only the other object's handle. A null argument throws NullPointerException
		// before the native call, and the boolean comes back from native code unchanged.
		return this.addDetailsIfSameDayHandle(proceeds.getInstanceHandle());
	}
}
