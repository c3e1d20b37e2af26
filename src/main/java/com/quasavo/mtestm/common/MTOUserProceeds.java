/*
 * Wraps a native record of one payment with identifiers, amounts and a pay method; created maps
 * its seconds to a Date.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOUserProceeds
{
	private long nativeHandle;
	
	public MTOUserProceeds(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}
	
	public long getInstanceHandle() {
		return nativeHandle;
	}
	
	public native void dispose();
	
	/**
	 * This finalize is empty, so collecting the wrapper never calls dispose. The native object is
	 * released only by an explicit dispose call.
	 */
	@Override
	public void finalize()
	{
	}
	
	public native String payId();
	public native int itemType();
	public native String itemId();
	public native String itemName();
	public native float amount();
	public native float proceeds();
	public native int payMethod();
	public native long createdSeconds();
	public Date created()
	{
		// Zero seconds returns null. Otherwise seconds are scaled to milliseconds, so 30 becomes
		// 30000 ms.
		if(this.createdSeconds() == 0)
			return null;
		else
			return new Date(this.createdSeconds() * 1000);
	}
}
