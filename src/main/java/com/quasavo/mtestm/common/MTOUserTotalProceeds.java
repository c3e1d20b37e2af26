/*
 * Wraps native totals of proceeds overall, today and this month. It is built from a handle or
 * through initialise, and disposed in finalize.
 */
package com.quasavo.mtestm.common;

public class MTOUserTotalProceeds
{
	private long nativeHandle;
	
	public MTOUserTotalProceeds(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}
	
	public native void initialise();
	
	/**
	 * Sets nothing in Java; initialise does all setup.
	 */
	public MTOUserTotalProceeds() {
        this.initialise();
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
	
	public native float totalProceeds();
	public native float todayProceeds();
	public native float thisMonthProceeds();
	
}
