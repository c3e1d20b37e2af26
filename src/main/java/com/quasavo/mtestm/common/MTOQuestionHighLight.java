/*
 * Keeps a question's highlights in a native object. Description, answer-option and note highlights
 * are added, listed and removed by handle, and the whole set can be exported to JSON or rebuilt
 * from it. Each add or remove overload takes a wrapper and returns false without a native call
 * when its handle is 0; otherwise it forwards the handle. The list methods turn native handle
 * arrays into new wrappers. The static factories create the native object first and then wrap it
 * as an owning instance.
 */
package com.quasavo.mtestm.common;

public class MTOQuestionHighLight
{
public MTOQuestionHighLight(long nativeHandle) {
    this.nativeHandle = nativeHandle;
}

private long nativeHandle;
/**
 * Defaults to owning the native object, so finalize disposes it unless setWeakReference(true) is
 * called.
 */
private boolean weakReference = false;

@Override
public void finalize() {
    if (weakReference) return;
    dispose();
}

public native void dispose();

public native boolean addDescHL(long descHLHandle);

public boolean addDescHL(MTODescHL hl) {
    // A zero handle is rejected here, so the native side never receives 0; for example, a wrapper
    // built from handle 0 makes this return false.
    if (hl.getInstanceHandle() == 0) return false;
    return addDescHL(hl.getInstanceHandle());
}

public native long [] getDescHLHandles(String descId, int startAt, int length);

/**
 * descId, startAt and length go unchanged to the native lookup; the result holds one new MTODescHL
 * per returned handle.
 */
public MTODescHL [] getDescHLs(String descId, int startAt, int length) {
    long [] handles = getDescHLHandles(descId, startAt, length);
    MTODescHL [] hls = new MTODescHL[handles.length];
    for (int i = 0; i < handles.length; i++)
        hls[i] = new MTODescHL(handles[i]);
    return hls;
}

public native boolean removeDescHL(long descHLHandle);

public boolean removeDescHL(MTODescHL hl) {
    if (hl.getInstanceHandle() == 0) return false;
    return removeDescHL(hl.getInstanceHandle());
}

public native boolean addAnswerHL(long answerHLHandle);
public boolean addAnswerHL(MTOAnswerHL hl) {
    if (hl.getInstanceHandle() == 0) return false;
    return addAnswerHL(hl.getInstanceHandle());
}

public native long [] getAnswerHLHandles(int optionNo);

/**
 * Same conversion as getDescHLs, filtered by the option number passed to the native side.
 */
public MTOAnswerHL [] getAnswerHLs(int optionNo) {
    long [] handles = getAnswerHLHandles(optionNo);
    MTOAnswerHL [] hls = new MTOAnswerHL[handles.length];
    for (int i = 0; i < handles.length; i++)
        hls[i] = new MTOAnswerHL(handles[i]);
    return hls;

}

public native boolean removeAnswerHL(long answerHLHandle);
public boolean removeAnswerHL(MTOAnswerHL hl) {
    if (hl.getInstanceHandle() == 0) return false;
    return removeAnswerHL(hl.getInstanceHandle());
}

public native boolean addNoteHL(long noteHLHandle);
public boolean addNoteHL(MTONoteHL hl) {
    if (hl.getInstanceHandle() == 0) return false;
    return addNoteHL(hl.getInstanceHandle());
}

public native long [] getNoteHLHandles();

public MTONoteHL [] getNoteHLs() {
    long [] handles = getNoteHLHandles();
    MTONoteHL [] hls = new MTONoteHL[handles.length];
    for (int i = 0; i < handles.length; i++)
        hls[i] = new MTONoteHL(handles[i]);
    return hls;
}

public native boolean removeNoteHL(long noteHLHandle);
public boolean removeNoteHL(MTONoteHL hl) {
    if (hl.getInstanceHandle() == 0) return false;
    return removeNoteHL(hl.getInstanceHandle());
}

public native boolean isModified();

public native void setIsModified(boolean isModified);

public long getInstanceHandle() {
    return nativeHandle;
}

public void setWeakReference(boolean weakReference) {
    this.weakReference = weakReference;
}

/**
 * The JSON text is written into result.value rather than returned; the int comes straight from the
 * native call.
 */
public native int exportToJson(MTOString result);
public native int importFromJson(String json);


public static native long newHandle();
public static native long newHandleWithJsonHL(String json);

public static MTOQuestionHighLight newQuestionHL() {
    long handle = newHandle();
    return new MTOQuestionHighLight(handle);
}

public static MTOQuestionHighLight newWithJsonHL(String json) {
    long handle = newHandleWithJsonHL(json);
    return new MTOQuestionHighLight(handle);
}

}
