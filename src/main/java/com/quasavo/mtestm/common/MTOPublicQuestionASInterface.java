/*
 * Wraps a native object created from exam manager and answer handles, or adopts an existing
 * handle. Public questions are looked up by item key. Each result is a weak MTOPublicQuestion, so
 * its finalisation never disposes the native question. This interface's own finalize disposes
 * unless it is marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOPublicQuestionASInterface {
    private long nativeHandle;
    private boolean weakReference;

    public long getInstanceHandle() {
        return nativeHandle;
    }

    public MTOPublicQuestionASInterface(long n) {
        nativeHandle = n;
        weakReference = false;
    }

    public MTOPublicQuestionASInterface(MTOExamManager manager, MTOExamAnswer answer) {
        initialise(manager.getInstanceHandle(), answer.getInstanceHandle());
    }

    public native void initialise(long managerHandle, long answerHandle);

    public void setWeakReference(boolean weak) {
        weakReference = weak;
    }

    @Override
    public void finalize() {
        if (weakReference) {
            return;
        }

        dispose();
    }
    public native  void dispose();
    /**
     * A zero handle means there is no question for that key and yields null.
     */
    public MTOPublicQuestion getPublicQuestion(String itemKey) {
        long h = getPublicQuestionHandle(itemKey);
        if (h == 0) {
            return null;
        }
        MTOPublicQuestion ret = new MTOPublicQuestion(h);
        ret.setWeakReference(true);
        return ret;
    }
    public native long getPublicQuestionHandle(String itemKey);
}
