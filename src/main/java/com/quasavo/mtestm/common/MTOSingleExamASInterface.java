/*
 * Wraps a native object built from an exam manager, an exam answer and a list of question numbers.
 * It hands out borrowed wrappers for its exam, its option object and per-question wrong-answer
 * info. Each returned wrapper is set weak, so garbage collecting it does not dispose what this
 * interface still refers to.
 */
package com.quasavo.mtestm.common;

public class MTOSingleExamASInterface
{
public MTOSingleExamASInterface(long nativeHandle) {
    this.nativeHandle = nativeHandle;
    weakReference = false;
}

private long nativeHandle;
private boolean weakReference;

@Override
public void finalize() {
    if (weakReference) return;
    dispose();
}

public native void dispose();

public native void initialise(long examManagerHandle, long examAnswerHandle, int [] questions);

public long getInstanceHandle() {
    return nativeHandle;
}

public native long examHandle();

public MTOExam exam() {
    long handle = examHandle();
    if (handle == 0) return null;
    MTOExam result = new MTOExam(handle);
    // Weak so that finalizing the returned wrapper does not dispose a native exam this interface
    // still points to; option() does the same.
    result.setWeakReference(true);
    return result;
}

public native long optionHandle();

public MTOBaseASInterfaceOption option() {
    long handle = optionHandle();
    if (handle == 0) return null;
    MTOBaseASInterfaceOption result = new MTOBaseASInterfaceOption(handle);
    result.setWeakReference(true);
    return result;
}

public void setWeakReference(boolean weakReference) {
    this.weakReference = weakReference;
}

public MTOSingleExamASInterface(MTOExamManager manager, MTOExamAnswer answer, int [] questions) {
    // A null list becomes an empty array, so the native call always receives an array.
    if (questions == null) questions = new int[0];
    initialise(manager.getInstanceHandle(), answer.getInstanceHandle(), questions);
}

public native boolean getQuestionWrongInfoHandle(String questionId, MTOLong result);

public MTOQuestionWrongInfo getQuestionWrongInfo(String questionId) {
    MTOLong longResult = new MTOLong();
    // longResult.value is read only when the native call returns true; otherwise the method
    // returns null.
    if (getQuestionWrongInfoHandle(questionId, longResult)) {
        MTOQuestionWrongInfo result = new MTOQuestionWrongInfo(longResult.value);
        result.setWeakReference(true);
        return result;
    }
    return null;
}

}
