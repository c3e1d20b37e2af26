/*
 * Wraps a native bundle: a titled collection of exams with author, category, price, status and
 * timestamp fields, all read and written through native calls. Static factories create a new
 * native bundle or copy one and return an owning wrapper. Exams are listed by index, added by
 * handle, removed, moved or flagged free. authorName swaps in a localized "me" label when the
 * given user is the author.
 */
package com.quasavo.mtestm.common;

import com.quasavo.mtestm.R;

import java.util.Date;

public class MTOBundle
{
    // --------------------------------------
    // life-cycle --------------------------

    public MTOBundle(long handle)
    {
        // mWeakReference keeps its field initializer value, false, so wrappers made here own their
        // handle unless changed later.
        mNativeHandle = handle;
    }

    public void finalize()
    {
        // Weak wrappers must not free a native bundle that another wrapper or owner still uses.
        if (mWeakReference) {
            return;
        }

        dispose();
    }

    private long mNativeHandle;
    public long getInstanceHandle() {
        return mNativeHandle;
    }

    private boolean mWeakReference = false;
    public void setWeakReference(boolean weak) {
        mWeakReference = weak;
    }

    public native void dispose();


    // ---------------------------------------
    // properties ---------------------------

    public static native long copyBundleFromHandle(long bundle);

    /**
     * bundle must not be null, since its handle is read directly. The result owns the new native
     * copy and is not weak, so its finalize disposes the copy.
     */
    public static MTOBundle copyBundleFrom(MTOBundle bundle)
    {
        long handle = MTOBundle.copyBundleFromHandle(bundle.getInstanceHandle());
        return new MTOBundle(handle);
    }

    public static native long newBundleHandle();

    /**
     * Creates a fresh native bundle and wraps it as an owner; finalizing the wrapper frees it.
     */
    public static MTOBundle newBundle()
    {
        long handle = MTOBundle.newBundleHandle();
        return new MTOBundle(handle);
    }

    public native String Id();

    public native String authorId();

    public native boolean authorIdIs(String userId);

    public native String authorCertDesc();

    /**
     * Returns the localized "me" string when userId names this bundle's author, otherwise the
     * stored author name.
     */
    public String authorName(String userId)
    {
        // An empty userId skips the author check and falls through to author(); a null userId
        // would throw on length().
        if (userId.length() > 0) {
            if (authorIdIs(userId)) {
                // Reads the string from the Android context held by MTOJNICallback, so that
                // context must be available when this runs.
                return MTOJNICallback.getContext().getString(R.string.me);
            }
        }

        return author();
    }

    public native String author();

    public native String title();

    public native String desc();

    public native String keywords();

    public native boolean isPrivate();

    public native boolean isVipFree();

    public native int categoryId();

    public native String categoryTitle();

    public native String logoUrl();

    public native boolean myFavorited();

    public native int downloaded();

    public native int favorited();

    public native String priceProductId();

    public native String priceTitle();

    public native int priceTierId();

    public native int status();

    public native String reviewReason();

    public native String countryCode();

    public native boolean purchased();

    public native boolean canDownload();

    public native long modifiedSeconds();

    public Date modified()
    {
        // Native time is in seconds while Date takes milliseconds, so 1000 seconds becomes
        // 1,000,000 ms after the epoch.
        return new Date(modifiedSeconds() * 1000);
    }

    public native long createdSeconds();

    public Date created()
    {
        return new Date(createdSeconds() * 1000);
    }

    public native boolean isEditing();


    public native void setId(String Id);

    public native void setAuthorId(String authorId);

    public native void setAuthor(String author);

    public native void setTitle(String title);

    public native void setDesc(String desc);

    public native void setKeywords(String keywords);

    public native void setIsPrivate(boolean isPrivate);

    public native void setIsVipFree(boolean isFree);

    public native void setCategoryId(int categoryId);

    public native void setCategoryTitle(String categoryTitle);

    public native void setMyFavorited(boolean myFavorited);

    public native void setPriceTitle(String priceTitle);

    public native void setPriceTierId(int priceTierId);

    public native void setCountryCode(String countryCode);

    public native void setStatus(int status);

    public native void setIsEditing(boolean isEditing);

    public native int getExamsCount();

    public native long getExamHandle(int i);

    public MTOBundleExam getExam(int i)
    {
        // An index with no exam yields handle 0 and so null; the wrapper is not marked weak, but
        // MTOBundleExam's finalize does nothing anyway.
        long handle = getExamHandle(i);
        if (handle == 0) {
            return null;
        } else {
            return new MTOBundleExam(handle);
        }
    }

    public void addExam(MTOBundleExam exam)
    {
        // Only the exam's handle is passed to native code; exam must be non-null.
        addExamHandle(exam.getInstanceHandle());
    }

    public native void addExamHandle(long exam);

    public native void removeExam(int i);

    public native void moveExam(int fromIndex, int toIndex);

    public native boolean getExamIsFree(int i);

    public native void setExamIsFree(int i, boolean isFree);

    public native void clearAllExams();
}
