/*
 * Wraps a native collection of exam levels and sections, answering through MTOInteger and MTOLong
 * out-parameters plus a boolean success result. Finalize disposes the handle unless the instance
 * is marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOExamFullLevel {
    private long nativeHandle;
    private boolean weakReference;

    public MTOExamFullLevel(long handle) {
        nativeHandle = handle;
        weakReference = false;
    }

    public native void dispose();
    public native String examId();
    public native int getLevelsCount();
    public native int getLevelsAndSectionsCount();
    public native boolean getLevelOrSection(int levelNo, MTOInteger sectionNo,
                                                 MTOLong levelHandle, MTOLong sectionHandle);
    public native boolean getLevelQuestionNo(int levelNo, MTOInteger levelNo_, MTOInteger questionNo);
    public native boolean getLevelHandle(int levelNo, MTOLong levelHandle);
    /**
     * The native call reports success and fills handle.value; on failure null is returned. The new
     * MTOExamLevel starts non-weak, so it will dispose that handle when finalized.
     */
    public MTOExamLevel getLevel(int levelNo) {
        MTOLong handle = new MTOLong();
        if (getLevelHandle(levelNo, handle)) {
            return new MTOExamLevel(handle.value);
        }
        return null;
    }

    public long getInstanceHandle() {
        return nativeHandle;
    }

    @Override
    public void finalize() {
        if (weakReference) {
            return ;
        }
        dispose();
    }

    public void setWeakReference(boolean weak) {
        weakReference = weak;
    }
}
