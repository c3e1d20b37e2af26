/*
 * Wraps one native question description, which is text or a video, image or audio item, and turns
 * the native media handles into typed wrappers. It has no weak flag, so finalize always disposes
 * the handle it holds.
 */
package com.quasavo.mtestm.common;

public class MTOQuestionDesc
{
public MTOQuestionDesc(long nativeHandle) {
    this.nativeHandle = nativeHandle;
}

private long nativeHandle;

@Override
public void finalize() {
    dispose();
}

public native void dispose();

public native String textDesc();
public static native long createFromTextHandle(String textDesc);
public static MTOQuestionDesc createFromText(String textDesc) {
    long handle = createFromTextHandle(textDesc);
    return new MTOQuestionDesc(handle);
}
public native int type();
public native int no();
public native int subNo();
public native long videoDescHandle();
public MTOVideoDesc videoDesc() {
    long handle = videoDescHandle();
    // A handle of 0 means there is no video part, so null is returned instead of a wrapper around
    // 0; imageDesc and audioDesc follow the same rule.
    if (handle == 0) return null;
    return new MTOVideoDesc(handle);
}
public native long imageDescHandle();
public MTOImageDesc imageDesc() {
    long handle = imageDescHandle();
    if (handle == 0) return null;
    return new MTOImageDesc(handle);
}
public native long audioDescHandle();
public MTOAudioDesc audioDesc() {
    long handle = audioDescHandle();
    if (handle == 0) return null;
    return new MTOAudioDesc(handle);
}
}
