/*
 * Native-backed editor for a single question of an exam, identified by exam id, server id and
 * questionNo, with questionsCount items and a score per index. Edits go through MTOEditExamItem
 * wrappers: getItem reads by index, returning null for a zero handle, and updateItem writes an
 * item's handle back at an index. isModified can be set either way, while questionIsModified is
 * cleared only through setQuestionIsUnModified.
 */
package com.quasavo.mtestm.common;

import java.io.Serializable;

public class MTOEditExamOneQuestion implements Serializable
{
    private long nativeHandle;

    public MTOEditExamOneQuestion(long handle)
    {
        nativeHandle = handle;
        weakReference = false;
    }

    public long getInstanceHandle() { return nativeHandle; }

    public native void dispose();
    @Override
    public void finalize()
    {
        // Only a wrapper not marked weak disposes the native object.
        if (weakReference) return;
        dispose();
    }

    public native String examId();
    public native String serverId();

    public native int questionNo();
    public native int questionsCount();
    public native boolean hasMaterial();
    public native void setHasMaterial(boolean hasMaterial);
    public native boolean isModified();
    public native float getQuestionScore(int index);
    public native void setIsModified(boolean isModified);
    public native boolean questionIsModified();
    public native void setQuestionIsUnModified();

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
