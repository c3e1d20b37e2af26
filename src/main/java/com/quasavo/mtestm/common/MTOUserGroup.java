/*
 * Holds a native group with id and name getters and setters. It is built either around an existing
 * handle or fresh through initialise, and finalize disposes it.
 */
package com.quasavo.mtestm.common;

public class MTOUserGroup
{
	private long nativeHandle;
	
	public MTOUserGroup(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}
	
	public native void initialise();
	
	/**
	 * Assigns nothing in Java; initialise is the only setup step on this path.
	 */
	public MTOUserGroup() {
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
	
	public native String groupId();
	public native void setGroupId(String value);
	public native String groupName();
	public native void setGroupName(String value);
}
