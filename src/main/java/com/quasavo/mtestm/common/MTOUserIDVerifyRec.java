/*
 * Wraps a native identity verification record. Its fields, including masked and unmasked
 * certificate values, are read through native getters. It can be created from an existing handle
 * or through initialise, and finalize disposes it.
 */
package com.quasavo.mtestm.common;

public class MTOUserIDVerifyRec
{
	private long nativeHandle;
	
	public MTOUserIDVerifyRec(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}
	
	public native void initialise();
	
	/**
	 * No Java assignment happens here; all setup is inside initialise.
	 */
	public MTOUserIDVerifyRec() {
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
	
	public native int method();
	public native String certifyId();
	public native String returnUrl();
	public native String certifyUrl();
	public native String bizCode();
	public native int certType();
	public native String certName();
	public native String certNameMasked();
	public native String certNo();
	public native String certNoMasked();
	public native int status();
}
