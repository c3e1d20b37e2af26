/*
 * Ties an exam manager, an exam answer and a homework to one user ID in a native object. It is
 * built by passing the three wrappers' handles, optionally with the int array questionNoes, to a
 * native initialise call. exam and homework return weak wrappers onto the linked native objects,
 * so those returned wrappers never dispose them. This object's own finalize calls dispose unless
 * setWeakReference(true) was called.
 */
package com.quasavo.mtestm.common;

public class MTOGroupMemberHomeworkASInterface {
    private long nativeHandle;
    private boolean weakReference;

    public native long examHandle();
    public native long homeworkHandle();
    public native String homeworkId();
    public native String memberId();
    public native void initialise(long examManagerHandle,
                                  long examAnswerHandle,
                                  long homeworkHandle,
                                  String userId);
    public native void initialiseWithNoes(long    examManagerHandle,
                                          long    examAnswerHandle,
                                          long    homeworkHandle,
                                          String  userId,
                                          int[]   noes);
    public native void dispose();

    public MTOGroupMemberHomeworkASInterface(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        weakReference = false;
    }

    /**
     * These constructors assign no Java field, so weakReference keeps its default false and
     * finalize will call dispose. Each wrapper argument must be non-null because its handle is
     * read here.
     */
    public MTOGroupMemberHomeworkASInterface(MTOExamManager   examManager,
                                             MTOExamAnswer    examAnswer,
                                             MTOGroupHomework homework,
                                             String           userId) {
        this.initialise(examManager.getInstanceHandle(),
                        examAnswer.getInstanceHandle(),
                        homework.getInstanceHandle(),
                        userId);
    }

    public MTOGroupMemberHomeworkASInterface(MTOExamManager   examManager,
                                             MTOExamAnswer    examAnswer,
                                             MTOGroupHomework homework,
                                             String           userId,
                                             int[]            questionNoes) {
        this.initialiseWithNoes(examManager.getInstanceHandle(),
                                examAnswer.getInstanceHandle(),
                                homework.getInstanceHandle(),
                                userId,
                                questionNoes);
    }

    public void finalize() {
        if (weakReference)
            return;

        dispose();
    }

    public long getInstanceHandle() {
        return nativeHandle;
    }

    public void setWeakReference(boolean weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * A zero handle gives null; otherwise the returned wrapper is marked weak, so dropping it
     * never disposes the exam this object points to.
     */
    public MTOExam exam() {
        long examHandle = this.examHandle();

        if (examHandle == 0)
            return null;

        MTOExam rtn = new MTOExam(examHandle);
        rtn.setWeakReference(true);
        return rtn;
    }

    /**
     * Follows the same pattern as exam: null for a zero handle, otherwise a weak MTOGroupHomework
     * whose finalize returns early at its weakReference check.
     */
    public MTOGroupHomework homework() {
        long homeworkHandle = this.homeworkHandle();

        if (homeworkHandle == 0)
            return null;

        MTOGroupHomework rtn = new MTOGroupHomework(homeworkHandle);
        rtn.setWeakReference(true);
        return rtn;
    }
}
