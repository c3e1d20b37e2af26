/*
 * Editable exam held in native memory, exposing title, description, duration, score and section
 * settings plus an ordered list of items, each either a question or a section header. Items are
 * fetched, inserted, added, updated and removed by index through their handles, and insert and add
 * report their outcome through the MTOInteger errorCode argument. Position helpers map between
 * question positions, question numbers and section numbers. Java serialization writes only the
 * handle number and the two flags, not the native exam.
 */
package com.quasavo.mtestm.common;

import java.io.Serializable;
import java.util.Date;

public class MTOEditExam implements Serializable
{
    private long nativeHandle;

    public MTOEditExam(long handle)
    {
        nativeHandle = handle;
        weakReference = false;
        isSavedInstanceState = false;
    }

    public long getInstanceHandle() { return nativeHandle; }

    public native void dispose();
    @Override
    public void finalize()
    {
        // dispose runs only for an owning wrapper: weak wrappers, saved-state copies and zero
        // handles all skip it.
        if (weakReference) return;
        if (isSavedInstanceState) return;
        if (nativeHandle == 0) return;
        dispose();
    }

    public native String Id();

    public native float totalScore();
    public native long totalStorage();

    public native int questionsCount();
    public native float getQuestionScore(int questionNo);
    public native String existExamId();
    public native String desc();
    public native void setDesc(String desc);

    public native String title();
    public native void setTitle(String title);

    public native int duration();
    public native void setDuration(int duration);

    public native long createdSeconds();
    /**
     * Seconds from native are multiplied by 1000 for Date, so 60 becomes 60000 ms.
     */
    public Date created() { return new Date(createdSeconds() * 1000); }

    public native boolean hasSection();
    public native void setHasSection(boolean hasSection);

    public native int sectionsCount();
    public native int getSectionQuestionPosition(int sectionNo, int questionInSectionNo);
    public native int getSectionNo(int questionPosition);
    public native int getSectionPosition(int questionPosition);
    public native int getQuestionNo(int questionPosition);
    public native int getQuestionPosition(int questionNo);
    public native int questionsCountInSection(int sectionNo);

    public native boolean hasScore();
    public native void setHasScore(boolean hasScore);

    public native int optionNoType();
    public native void setOptionNoType(int optionNoType);
    public native String stringOfOptionNo(int optionNo);

    public native long getItemHandle(int index);
    /**
     * The returned item wrapper never disposes on collection, so dropping it leaves the native
     * item alone.
     */
    public MTOEditExamItem getItem(int index)
    {
        long handle = getItemHandle(index);
        if (handle == 0) return null;
        return new MTOEditExamItem(handle);

    }
    /**
     * These Java overloads just unwrap the item to its handle; whether the insert worked is read
     * from errorCode afterwards.
     */
    public native void insertItemBefore(int index, long itemHandle, MTOInteger errorCode);
    public void insertItemBefore(int index, MTOEditExamItem item, MTOInteger errorCode)
    {
        insertItemBefore(index, item.getInstanceHandle(), errorCode);
    }

    public native void insertItemAfter(int index, long itemHandle, MTOInteger errorCode);
    public void insertItemAfter(int index, MTOEditExamItem item, MTOInteger errorCode)
    {
        insertItemAfter(index, item.getInstanceHandle(), errorCode);
    }

    public native void removeItem(int index);
    public native void addItem(long itemHandle, MTOInteger errorCode);
    public void addItem(MTOEditExamItem item, MTOInteger errorCode)
    {
        addItem(item.getInstanceHandle(), errorCode);
    }
    public native void updateItem(long itemHandle, int index);
    public void updateItem(MTOEditExamItem item, int index)
    {
        updateItem(item.getInstanceHandle(), index);
    }

    public native long newQuestionHandle();
    /**
     * A new question or section item is wrapped without a zero check, and nothing here places it
     * in the item list.
     */
    public MTOEditExamItem newQuestion()
    {
        long handle = newQuestionHandle();
        return new MTOEditExamItem(handle);
    }
    public native long newSectionHandle();
    public MTOEditExamItem newSection()
    {
        long handle = newSectionHandle();
        return new MTOEditExamItem(handle);
    }

    //When set, finalize() does not dispose the native object
    private boolean weakReference;
    public void setWeakReference(boolean weakReference)
    {
        this.weakReference = weakReference;
    }

    /* Objects created from Saved Instance State are kept referenced there,
     * so their finalize() will not call dispose() */
    private boolean isSavedInstanceState;
    public void setIsSavedInstanceState(boolean isSavedInstanceState)
    {
        this.isSavedInstanceState = isSavedInstanceState;
    }

    public native boolean setItemMainDescMode(int index, int mainDescMode);
}
