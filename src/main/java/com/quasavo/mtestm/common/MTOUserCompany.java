/*
 * Wraps a native company record by handle, with every field read through a native getter.
 * expiration maps the seconds value to a Date or null, toString shows the company name, and
 * finalize disposes the native object when it is collected.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOUserCompany
{
	private long nativeHandle;
	
	public MTOUserCompany(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}
	
	public long getInstanceHandle() {
		return nativeHandle;
	}
	
	public native String Id();
	public native String creatorId();
	public native String creatorName();
	public native boolean isAdmin();
	public native String logo();
	public native String name();
	public native String gcType();
	public native String ipRegion();
	public native String uscCode();
	public native String registeredAddress();
	public native String jobName();
	public native String jobDepartment();
	public native long expirationSeconds(); //0-always effective
	public Date expiration() {
		// Zero yields null rather than the epoch. Otherwise seconds are scaled to milliseconds, so
		// 60 becomes 60000. On the non-zero path the native getter is called twice.
		return this.expirationSeconds() == 0 ? null : new Date(this.expirationSeconds() * 1000);
	}
	public native String externalContactInfo();
	
	@Override
	public String toString() {
		return this.name();
	}
	
	public native void dispose();
	
	@Override
    public void finalize()
    {
		this.dispose();
    }
}
