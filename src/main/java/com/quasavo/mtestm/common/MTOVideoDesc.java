/*
 * Wraps a native video description exposing a title and URL, and disposes the native object in
 * finalize.
 */
package com.quasavo.mtestm.common;

public class MTOVideoDesc
{
	private long nativeHandle;
	public MTOVideoDesc(long nativeHandle)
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
	public native String url();
}
