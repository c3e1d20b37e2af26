/*
 * Wraps a native export task. The constructor passes a database handle, user id, export directory
 * and language to initialise, and the remaining native methods start an export for an exam id and
 * report progress, total, running state, errors and the exported file path. finalize always
 * disposes the task.
 */
package com.quasavo.mtestm.common;

public class MTOExportExamTask {
    private long nativeHandle;

    public MTOExportExamTask(long dbHandle, String userId, String exportDir, String language) {
        // The Java side never assigns nativeHandle itself. The handle comes only from the native
        // initialise call.
        this.initialise(dbHandle, userId, exportDir, language);
    }

    @Override
    public void finalize() {
        this.dispose();
    }

    public native void initialise(long dbHandle, String userId, String exportDir, String language);

    public native long getErrorHandle();

    public native int progress();

    public native int total();

    public native boolean running();

    public native int exportExam(String examId);

    public native String exportedFilePath();

    public native int stop();

    public native int waitTillFinish();

    public native String examId();

    public native void dispose();
}
