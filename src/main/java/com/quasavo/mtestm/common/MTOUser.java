/*
 * Wraps a native user record by handle. Native getters expose profile fields and counters, and
 * three native setters change follow state. popularBundles turns a native handle array into
 * MTOBundle wrappers, and created converts stored seconds into a Date. Disposal runs from finalize
 * unless the instance has been marked as a weak reference, in which case this wrapper leaves the
 * native object untouched.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOUser
{
	private long nativeHandle;
	public MTOUser(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}

	/**
	 * When true, finalize skips dispose, so collecting this wrapper does not release the native
	 * object behind nativeHandle.
	 */
	private boolean weakReference = false;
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

	public native String Id();
    public native String userName();
	public native String alias();
	public native String desc();
	public native String certDesc();
	public native int examCount();
	public native int followCount();
	public native boolean isMyFollow();
	public native int followerCount();
	public native String ipRegion();
	public native boolean isPaid();
	public native String displayedName();
	public native String name();
	public native boolean isPartner();
	public native boolean isMyContact();
	public native long[] popularBundleHandles();
	public MTOBundle[] popularBundles()
	{
		// Creates one wrapper per returned handle, in the same order. An empty array yields an
		// empty result, and no handle is checked for zero.
		long[] arr = this.popularBundleHandles();
		MTOBundle[] output = new MTOBundle[arr.length];
		for(int i = 0; i < arr.length; i++)
		{
			long nativeHandle = arr[i];
			output[i] = new MTOBundle(nativeHandle);
		}
		return output;
	}
	
	public native boolean hasThumbnail();
	public native String thumbnailUrl();
	public native long createdSeconds();
	public Date created()
	{
		return new Date(this.createdSeconds() * 1000);
	}
	
	public native boolean hideHisShares();
	public native boolean dontSendShares();
	public native int examDownloads();
	public native int examFavorites();
	public native int examReviews();
	
	public native void setFollowerCount(int value);
	public native void setFollowCount(int value);
	public native void setIsMyFollow(boolean value);
	
	public static final int MTAppOSType_iOS = 0;
	public static final int MTAppOSType_Android = 1;
}
