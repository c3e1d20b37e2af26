/*
 * Read-only wrapper over a native package offer giving id, title, months, price, original price
 * and product id. finalize disposes the native object when the wrapper is collected.
 */
package com.quasavo.mtestm.common;

public class MTOVIPPackage
{
	private long nativeHandle;
	
	public MTOVIPPackage(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}
	
	public native void dispose();
	
	@Override
    public void finalize()
    {
		this.dispose();
    }
	
	public native String Id();
	public native String title();
	public native int months();
	public native int price();
	public native int originalPrice();
	public native String productId();
}
