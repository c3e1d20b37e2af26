/*
 * Runs an exam import from a path through a native task object created in the constructor.
 * importExam, progress, total, running, stop and waitTillFinish drive or observe the task. The
 * outcome is read back as sheet results and an error, with the native handles wrapped in Java
 * objects here. The task disposes itself unconditionally when finalized.
 */
package com.quasavo.mtestm.common;

public class MTOImportExamTask {
    private long nativeHandle;
    public native void initialise(long dbHandle,
                                  long accountHandle,
                                  String path,
                                  String unzipDir);
    public native int importExam(boolean hasResultSheet);
    public native boolean canCombineSheets();
    public native String[] combineSheets(MTOString examId);
    public native int total();
    public native int progress();
    public native boolean running();
    public native int stop();
    public native long getErrorHandle();
    public native long[] getResultHandles();
    public native int getSheetCount();
    public native int getTotalQuestionsCount();
    public native int getCurrentSheetNo();

    public native int waitTillFinish();

    public native void dispose();

    /**
     * The native object is created here from the database and account handles, path and unzip folder.
     */
    public MTOImportExamTask(long dbHandle,
                             long accountHandle,
                             String path,
                             String unzipDir) {
        this.initialise(dbHandle, accountHandle, path, unzipDir);
    }

    public void finalize() {
        dispose();
    }

    /**
     * Each result wrapper is created non-weak and without the saved-state flag, so it disposes its
     * handle when finalized. An empty handle array gives an empty array.
     */
    public MTOImportSheetResult[] getResults() {
        long[] handles = this.getResultHandles();
        MTOImportSheetResult[] results =
                    new MTOImportSheetResult[handles.length];

        for (int i = 0; i < handles.length; i++) {
            results[i] = new MTOImportSheetResult(handles[i]);
        }

        return results;
    }

    /**
     * A zero handle means there is no error and gives null.
     */
    public MTOError getError() {
        long handle = this.getErrorHandle();
        if (handle == 0)
            return null;

        return new MTOError(handle);
    }

}
