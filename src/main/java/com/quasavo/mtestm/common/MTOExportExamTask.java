package com.quasavo.mtestm.common;

public class MTOExportExamTask {
    private long nativeHandle;

    public MTOExportExamTask(long examHandle, String examTitle, String examVersion, String privateKey) {
        // Construction only runs native initialise with all four arguments. nativeHandle is never
        // written from Java.
        this.initialise(examHandle, examTitle, examVersion, privateKey);
    }

    @Override
    public void finalize() {
        // Always disposes, whatever the state of the export.
        this.dispose();
    }

    public native void initialise(long examHandle, String examTitle, String examVersion, String privateKey);

    public native long getErrorHandle();

    public native int progress();

    public native int total();

    public native boolean running();

    public native int exportExam(String filePath);

    public native String exportedFilePath();

    public native int stop();

    public native int waitTillFinish();

    public native String examId();

    public native void dispose();
}
