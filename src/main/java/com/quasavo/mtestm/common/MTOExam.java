/*
 * Wraps a native exam record reached through a long handle. Nearly every getter and setter is a
 * native call on that handle; the Java side only converts between epoch seconds and Date, picks
 * the author label, and decides when the native object is released. Serialization writes the raw
 * handle after the default fields, and the deserialized copy is marked weak. Finalization disposes
 * the handle only from an instance that is neither weak nor flagged as saved instance state and
 * whose handle is nonzero.
 */
package com.quasavo.mtestm.common;

import com.quasavo.mtestm.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

public class MTOExam  implements Serializable {
    public static final int MTExamOptionNoType_ABC = 0;
    public static final int MTExamOptionNoType_abc = 1;
    public static final int MTExamOptionNoType_123 = 2;

    public static final int MTExamStatus_Available = 0;
    public static final int MTExamStatus_Uploading = 1;
    public static final int MTExamStatus_Uploaded = 2;
    public static final int MTExamStatus_WaitingForReview = 3;
    public static final int MTExamStatus_Deleted = 9;
    public static final int MTExamStatus_Outdated = 10;
    public static final int MTExamStatus_Suspended = 20;

    private long nativeHandle;
    /**
     * When true, finalize leaves the native object alone; readObject sets it, as can
     * setWeakReference.
     */
    private boolean weakReference = false;
    /**
     * A second opt-out from disposal, set through setIsSavedInstanceState, checked independently
     * of weakReference.
     */
    private boolean isSavedInstanceState = false;

    public MTOExam(long handle)
    {
        nativeHandle = handle;
    }
    public native void dispose();

    /**
     * Either flag returns early, and a zero handle has nothing to release, so dispose runs only
     * for a nonzero handle with both flags false.
     */
    @Override
    public void finalize() {
        if (weakReference) {
            return;
        }
        if (isSavedInstanceState) {
            return;
        }
        if (nativeHandle != 0) {
            dispose();
        }
    }

    /**
     * Only the handle number is written after the default fields, not the native object it refers
     * to.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeLong(nativeHandle);
    }
    /**
     * The restored instance shares the handle number of the written one and is marked weak, so its
     * finalize never calls dispose on that handle.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        nativeHandle = in.readLong();
        weakReference = true;
    }

    public void setWeakReference(boolean weak) {
        weakReference = weak;
    }

    public void setIsSavedInstanceState(boolean savedInstanceState) {
        isSavedInstanceState = savedInstanceState;
    }

    public long getInstanceHandle() {
        return nativeHandle;
    }

    public native long getBundleHandle();
    /**
     * A zero handle means there is no bundle and yields null; otherwise a fresh MTOBundle wrapper
     * is built on every call.
     */
    public MTOBundle getBundle() {
        long handle = getBundleHandle();
        if (handle == 0) {
            return null;
        }
        return new MTOBundle(handle);
    }

    //preview count
    public native int previewCount();

    public native int categoryId();
    public native String categoryTitle();
    public native String title();
    public native String name();
    public native String desc();
    public native String authorId();
    public native boolean authorIdIs(String id);
    public native String author();

    /**
     * A local exam or a matching nonempty author id both give the localized "me" label, otherwise
     * the stored author name; an empty currentAuthorId skips the id comparison, and a null one
     * would throw on length().
     */
    public String authorName(String currentAuthorId) {
        if (isLocal()) {
            return MTOJNICallback.getContext().getString(R.string.me);
        }
        if (currentAuthorId.length() > 0 && authorIdIs(currentAuthorId)) {
            return MTOJNICallback.getContext().getString(R.string.me);
        }
        return author();
    }

    public native String countryCode();
    public native String keywords();
    public native String ipRegion();
    //private, homework, level exam, ...
    public native boolean isPrivate();
    public native boolean isHomework();
    public native  boolean isCustomTest();
    public native boolean isLevelExam();
    public native String version();
    public native String titleAndVersion();

    public native int revision();
    public native int sectionRevision();
    public native int questionRevision();
    public native int levelRevision();
    public native int levelSectionRevision();
    public native int levelsCount();

    //option no type
    public native int optionNoType();
    public native String stringOfOptionNo(int optionNo);
    public native String stringOfOptionNoes(int[] optionNoes);

    public native int duration();
    public native int maximumScore();
    public native String realMaximumScore();
    public native int questionsCount();
    //last updates of exam
    public native String lastUpdates();

    public native String Id();

    public native String serverId();
    public native int serverStatus();

    public native String latestServerId();

    public native long storage();

    /**
     * Native seconds are scaled to milliseconds, so 1,700,000,000 seconds becomes a Date at
     * 1,700,000,000,000 ms.
     */
    public Date created() {
        long seconds = createdSeconds();
        return new Date(seconds * 1000);
    }
    public native long createdSeconds();
    public Date modified() {
        long seconds = modifiedSeconds();
        return new Date(seconds * 1000);
    }
    public native long modifiedSeconds();

    public native boolean randomQuestions();
    public native boolean isLocal();
    public Date expired()
    {
        long seconds = expiredSeconds();

        return new Date(seconds * 1000);
    }
    public native long expiredSeconds();

    /**
     * Strictly earlier than now counts as expired; an expiredSeconds of 0 maps to the 1970 epoch
     * and so always reports expired.
     */
    public boolean isExpired()
    {
        Date today = new Date();
        Date expired = this.expired();

        return expired.getTime() < today.getTime();
    }

    public native void setRandomQuestions(boolean random);
    public native void setTitle(String value);
    public native void setDesc(String value);
    public native void setIsPrivate(boolean value);
    public native void setShouldUpgrade(boolean value);
    public native void setOptionNoType(int value);
    public native void setDuration(int value);
    //seconds
    public native void setModifiedSeconds(long value);

    public native void setExpiredSeconds(long value);

    /**
     * Integer division truncates the milliseconds, so 1,999 ms is stored as 1 second and reading
     * it back gives 1,000 ms.
     */
    public void setExpired(Date value) {
        long time = value.getTime();
        long seconds = time / 1000;
        setExpiredSeconds(seconds);
    }

    /**
     * Truncates to whole seconds in the same way as setExpired.
     */
    public void setModified(Date d) {
        long time = d.getTime();
        long seconds = time / 1000;
        setModifiedSeconds(seconds);
    }

    public native void setLastUpdates(String value);
    public native void setCategoryId(int value);
    public native void setCategoryTitle(String value);
    public native void setAuthorId(String value);
    public native void setAuthor(String value);
    public native void setCountryCode(String value);
    public native void setKeywords(String value);
    public native void setIpRegion(String value);
    public native void setVersion(String value);
    public native void setRevision(int value);

    //status
    public native int status();
    public native boolean shouldUpgrade();

    public native void setMTestMId(String value);
    public native String mtestmId();
    public native void setServerStatus(int value);
}
