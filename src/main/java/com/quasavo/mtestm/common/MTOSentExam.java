/*
 * Wraps a native record of a sent exam and carries the raw handle through Java serialization. A
 * deserialized copy is always weak, so it never disposes. setIsSavedInstanceState(true) likewise
 * stops this wrapper from disposing.
 */
package com.quasavo.mtestm.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

public class MTOSentExam implements Serializable
{
public MTOSentExam(long nativeHandle) {
    this.nativeHandle = nativeHandle;
    weakReference = false;
    isSavedInstanceState =  false;
}

private long nativeHandle;
private boolean weakReference;
private boolean isSavedInstanceState;

@Override
public void finalize() {
    // Three guards skip dispose: a weak wrapper, a wrapper flagged as saved state, or a zero
    // handle.
    if (weakReference) return;
    if (isSavedInstanceState) return;
    if (nativeHandle == 0) return;
    dispose();
}

public native void dispose();

private void writeObject(ObjectOutputStream s) throws IOException {
    s.defaultWriteObject();
    // Written after the default fields, so readObject must read it back at the same point.
    s.writeLong(nativeHandle);
}

private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
    s.defaultReadObject();
    nativeHandle = s.readLong();
    // The restored wrapper shares the handle with the object that was written, so it must never
    // free it.
    weakReference = true;
    isSavedInstanceState = false;
}

public native String serverId();
public native String title();
public native String version();
public native String authorId();
public native String authorName();
public native boolean authorHasThumbnail();
public native String threadId();
public native String message();
public native long createdSeconds();

public Date created() {
    return new Date(createdSeconds() * 1000);
}
public native int downloaded();
public native int favorited();

public void setWeakReference(boolean weakReference) {
    this.weakReference = weakReference;
}

public void setIsSavedInstanceState(boolean isSavedInstanceState) {
    this.isSavedInstanceState = isSavedInstanceState;
}
}
