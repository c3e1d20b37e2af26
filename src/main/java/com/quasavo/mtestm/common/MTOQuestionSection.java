/*
 * Wraps a native exam section: its title, exam id, starting question number and question count,
 * plus its description items as MTOQuestionDesc wrappers. Finalization disposes the native section
 * unless the wrapper was marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOQuestionSection
{
public MTOQuestionSection(long nativeHandle) {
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


public native long [] descHandles();
public MTOQuestionDesc [] descs() {
    long [] handles = descHandles();
    MTOQuestionDesc [] result = new MTOQuestionDesc[handles.length];
    for (int i = 0; i < handles.length; i++)
        result[i] = new MTOQuestionDesc(handles[i]);
    return result;
}

public native String examId();
public native String sectionTitle();
public native int no();
public native int questionsCount();
public native int startQuestionNo();

public void setWeakReference(boolean weakReference) {
    this.weakReference = weakReference;
}
}
