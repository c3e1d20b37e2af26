/*
 * Native-backed editor for one section of an exam: section number, editable title, items and two
 * modified flags, one settable both ways and one cleared only by setSectionIsUnModified. Items are
 * read by index as wrappers that never dispose, null when the handle is zero, and written back
 * with updateItem.
 */
package com.quasavo.mtestm.common;

import java.io.Serializable;

public class MTOEditExamOneSection implements Serializable
{
    private long nativeHandle;

    public MTOEditExamOneSection(long handle)
    {
        nativeHandle = handle;
        weakReference = false;
    }

    public long getInstanceHandle() { return nativeHandle; }

    public native void dispose();
    @Override
    public void finalize()
    {
        // Calling setWeakReference(true) before collection keeps the native section alive.
        if (weakReference) return;
        dispose();
    }

    public native String examId();
    public native String serverId();

    public native int sectionNo();
    public native String sectionTitle();
    public native void setSectionTitle(String sectionTitle);
    public native boolean isModified();
    public native void setIsModified(boolean isModified);
    public native boolean sectionIsModified();
    public native void setSectionIsUnModified();

    public native long getItemHandle(int index);
    public MTOEditExamItem getItem(int index)
    {
        long handle = getItemHandle(index);
        if (handle == 0) return null;
        return new MTOEditExamItem(handle);
    }
    public native void updateItem(long itemHandle, int index);
    public void updateItem(MTOEditExamItem item, int index)
    {
        updateItem(item.getInstanceHandle(), index);
    }

    //When set, finalize() does not dispose the native object
    private boolean weakReference;
    public void setWeakReference(boolean weakReference)
    {
        this.weakReference = weakReference;
    }
}
