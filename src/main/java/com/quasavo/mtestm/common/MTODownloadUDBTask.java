/*
 * Controls a native download task built from a server handle and another task handle, with paired
 * checks and actions: needDownloadUDB with downloadUDB, and needDownloadUDBCategory with
 * downloadUDBCategory. Polling, stop, waitTillFinish and getError follow the same pattern as the
 * exam download task, and finalize always disposes.
 */
package com.quasavo.mtestm.common;

public class MTODownloadUDBTask
{
    private long nativeHandle;
    public native void initialise(long serverHandle, long taskHandle);
    public MTODownloadUDBTask(long serverHandle, long taskHandle)
    {
        initialise(serverHandle, taskHandle);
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
        if (handle == 0) return null;
        return new MTOError(handle);
    }

    public native boolean running();
    public native int progress();
    public native int total();

    public native boolean needDownloadUDB();
    public native int downloadUDB();

    public native boolean needDownloadUDBCategory();
    public native int downloadUDBCategory();

    public native int stop();
    public native int waitTillFinish();
}
