/*
 * Controls a native exam download job created from a database handle and an account handle. A
 * caller starts download or downloadHomework, polls running, progress and total or blocks in
 * waitTillFinish, then reads examId, isNew and getError; stop ends the job early. finalize always
 * disposes the native task.
 */
package com.quasavo.mtestm.common;

public class MTODownloadExamTask
{
    private long nativeHandle;
    public native void initialise(long dbHandle, long accountHandle);
    public MTODownloadExamTask(long dbHandle, long accountHandle)
    {
        initialise(dbHandle, accountHandle);
    }

    public native void dispose();
    @Override
    public void finalize()
    {
        dispose();
    }

    public native long getErrorHandle();
    public MTOError getError()
    {
        long handle = getErrorHandle();
        // Zero means no error; a nonzero handle is wrapped without any weak flag.
        if (handle == 0) return null;
        return new MTOError(handle);
    }

    public native boolean running();
    public native int progress();
    public native int total();

    public native String serverId();

    public native int download(String serverId);
    public native int downloadHomework(String serverId, String homeworkId, String groupId);
    public native int stop();
    public native int waitTillFinish();
    public native boolean isNew();
    public native String examId();
    public native boolean appliedWFNMFromOldVersion();
    public native int updateExamAnswerMark(String serverId, String homeworkId, String groupId, String answerId);
}
