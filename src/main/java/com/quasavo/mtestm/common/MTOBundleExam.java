/*
 * Wraps a native exam entry inside a bundle and reads its ids, version, title, counts, storage,
 * privacy, status and creation time through native calls. copyFrom creates a new native copy from
 * an existing exam's handle. Finalization does nothing here, so the native object is freed only
 * when dispose is called explicitly.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOBundleExam
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOBundleExam(long handle)
    {
        mNativeHandle = handle;
    }

    /**
     * Empty, so garbage collection never calls dispose for this wrapper.
     */
    public void finalize()
    {
    }

    private long mNativeHandle;
    public long getInstanceHandle() {
        return mNativeHandle;
    }

    public native void dispose();

    // ---------------------------------------
    // properties ---------------------------

    public static native long copyFromHandle(long bundleExam);

    /**
     * bundleExam must be non-null. The new wrapper holds the copied handle and, like every wrapper
     * of this class, frees it only through dispose.
     */
    public static MTOBundleExam copyFrom(MTOBundleExam bundleExam)
    {
        long handle = MTOBundleExam.copyFromHandle(bundleExam.getInstanceHandle());
        return new MTOBundleExam(handle);
    }

    public native String mtestmId();

    public native String serverId();

    public native String version();

    public native String title();

    public native int questionsCount();

    public native long downloaded();

    public native boolean isFree();

    public native void setIsFree(boolean isFree);

    public native long favorited();

    public native long storage();

    public native boolean isPrivate();

    public native int status();

    public native long createdSeconds();

    public Date created()
    {
        // Converts native seconds to Date milliseconds, e.g. 60 seconds becomes 60,000 ms.
        return new Date(createdSeconds() * 1000);
    }
}
