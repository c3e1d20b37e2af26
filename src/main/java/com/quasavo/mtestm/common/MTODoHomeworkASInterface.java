/*
 * Java face of a native object built from an exam manager, an exam answer and a group homework,
 * whose handles the second constructor passes to native initialise. The exam, homework and option
 * accessors fetch native handles and wrap them as weak references, so those wrappers never dispose
 * anything on collection. Only this object's own finalize disposes, and only when it was not
 * marked weak.
 */
package com.quasavo.mtestm.common;

public class MTODoHomeworkASInterface
{
    private long nativeHandle;
    public native void initialise(long managerHandle, long examAnswerHandle, long homeworkHandle);
    public MTODoHomeworkASInterface(long handle)
    {
        nativeHandle = handle;
        weakReference = false;
    }

    /**
     * weakReference keeps its default false here, so finalize will dispose the native object set
     * up by initialise.
     */
    public MTODoHomeworkASInterface(MTOExamManager manager, MTOExamAnswer examAnswer, MTOGroupHomework homework)
    {
        initialise(manager.getInstanceHandle(), examAnswer.getInstanceHandle(), homework.getInstanceHandle());
    }

    public long getInstanceHandle() { return nativeHandle; }

    public native void dispose();

    public native long examHandle();
    public MTOExam exam()
    {
        long examHandle = examHandle();
        // A zero handle means there is nothing to wrap and becomes null; the same rule holds for
        // homework and option.
        if (examHandle == 0) return null;
        MTOExam exam = new MTOExam(examHandle);
        exam.setWeakReference(true);
        return exam;
    }

    public native long homeworkHandle();
    public MTOGroupHomework homework()
    {
        long homeworkHandle = homeworkHandle();
        if (homeworkHandle == 0) return null;
        MTOGroupHomework homework = new MTOGroupHomework(homeworkHandle);
        homework.setWeakReference(true);
        return homework;
    }

    public native long optionHandle();
    public MTOBaseASInterfaceOption option()
    {
        long optionHandle = optionHandle();
        if (optionHandle == 0) return null;
        MTOBaseASInterfaceOption option = new MTOBaseASInterfaceOption(optionHandle);
        option.setWeakReference(true);
        return option;
    }

    private boolean weakReference;
    public void setWeakReference(boolean weakReference)
    {
        this.weakReference = weakReference;
    }
    @Override
    public void finalize()
    {
        if (weakReference) return;
        dispose();
    }
}
