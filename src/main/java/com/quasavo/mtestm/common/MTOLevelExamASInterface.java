/*
 * Java wrapper around a native object referenced by a long handle. One constructor adopts an
 * existing handle, and the others pass manager and answer handles plus question numbers or a level
 * to native initialise. finalize disposes the native side unless the wrapper is marked weak.
 * Accessors wrap returned child handles in new wrappers marked weak, so collecting those wrappers
 * never calls dispose on them.
 */
package com.quasavo.mtestm.common;

public class MTOLevelExamASInterface {

    private boolean weakReference;
    private long nativeHandle;

    public long getInstanceHandle() {
        return nativeHandle;
    }

    public MTOLevelExamASInterface(long n) {
        nativeHandle = n;
        weakReference = false;
    }

    public MTOLevelExamASInterface(MTOExamManager manager, MTOExamAnswer answer, int[] noes) {
        initialiseWithNoes(manager.getInstanceHandle(), answer.getInstanceHandle(), noes);
    }

    public native void initialiseWithNoes(long managerHandle, long answerHandle, int[] noes);

    public MTOLevelExamASInterface(MTOExamManager manager, MTOExamAnswer answer, MTOExamLevel level) {
        initialise(manager.getInstanceHandle(), answer.getInstanceHandle(), level.getInstanceHandle());
    }

    public native void initialise(long managerHandle, long answerHandle, long levelHandle);

    public void setWeakReference(boolean weak) {
        weakReference = weak;
    }

    /**
     * A weak wrapper skips dispose, so marking one weak that no one else disposes leaves its
     * native object alive.
     */
    @Override
    public void finalize() {
        if (weakReference) {
            return;
        }

        dispose();
    }
    public native  void dispose();

    /**
     * A zero handle means there is no exam and yields null, not a wrapper around 0.
     */
    public MTOExam exam() {
        long n = examHandle();
        if (n == 0) {
            return null;
        }
        MTOExam ret = new MTOExam(n);
        ret.setWeakReference(true);

        return ret;
    }
    public native long examHandle();

    public MTOExamLevel examLevel() {
        long n = examLevelHandle();
        if (n == 0) {
            return null;
        }
        MTOExamLevel ret = new MTOExamLevel(n);
        ret.setWeakReference(true);
        return ret;
    }
    public native long examLevelHandle();


    /**
     * Passes only the level's handle; the native side does the update.
     */
    public void updateLevelTitleAndDesc(MTOExamLevel level) {
        updateLevelTitleAndDescHandle(level.getInstanceHandle());
    }
    public native void updateLevelTitleAndDescHandle(long level);

    public MTOBaseASInterfaceOption option() {
        long n = optionHandle();
        if (n == 0) {
            return null;
        }
        MTOBaseASInterfaceOption ret = new MTOBaseASInterfaceOption(n);
        ret.setWeakReference(true);
        return ret;
    }
    public native long optionHandle();
}
