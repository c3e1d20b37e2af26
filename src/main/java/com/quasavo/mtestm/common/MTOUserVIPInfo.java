/*
 * Wraps native membership status with a plan, days left and flags. The two Date getters scale
 * native seconds by 1000, and finalize disposes the native object.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOUserVIPInfo
{
	private long nativeHandle;

	public MTOUserVIPInfo(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}

	public native void dispose();
	
	@Override
	public void finalize()
	{
		this.dispose();
	}
	
	public native boolean isIndividualVip();
	public native boolean hadBeenPaid();
	public native int plan();
	public native int vipDaysLeft();
	public native long vipExpiredSeconds();
	public Date vipExpired() {
		// There is no zero check, so 0 seconds yields the epoch, not null.
		return new Date(this.vipExpiredSeconds() * 1000);
	}
	public native long todaySeconds();
	public Date today() {
		return new Date(this.todaySeconds() * 1000);
	}
}
