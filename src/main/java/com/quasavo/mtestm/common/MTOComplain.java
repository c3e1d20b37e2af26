/*
 * Builds a native complaint record: a type, category and comment, plus user, group, exam or
 * exam-review details set through native calls, with info() reading back the assembled
 * information. newComplain creates the native object, and every wrapper disposes it when
 * finalized.
 */
package com.quasavo.mtestm.common;

public class MTOComplain
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOComplain(long handle)
    {
        mNativeHandle = handle;
    }

    /**
     * Unlike most wrappers, this class has no weak flag, so each wrapper frees its handle on
     * finalization and two wrappers must not share one handle.
     */
    public void finalize()
    {
        dispose();
    }

    private long mNativeHandle;
    public long getInstanceHandle() {
        return mNativeHandle;
    }

    public native void dispose();

    // ---------------------------------------
    // properties ---------------------------

    public static native long newHandle();

    /**
     * Allocates a native complaint and returns a wrapper that owns it.
     */
    public static MTOComplain newComplain()
    {
        long handle = MTOComplain.newHandle();
        return new MTOComplain(handle);
    }

    public native int type();

    public native void setType(int type);

    public native String category();

    public native void setCategory(String category);

    public native void setComment(String comment);

    public native String comment();

    public native void setComplainUserInfo(String userId, String userFullname, String userMotto);

    public native void setComplainGroupInfo(String groupId, String groupName, String groupDesc);

    public native void setComplainExamInfo(String examId, String examName, String examDesc);

    public native void setComplainExamReviewInfo(String examId, String reviewId, String reviewContent);

    public native String info();
}
