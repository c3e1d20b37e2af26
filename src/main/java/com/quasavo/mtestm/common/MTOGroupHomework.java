/*
 * Wraps a native group-homework record reached through a long handle. Most getters and setters are
 * native calls on that handle. The Java code adds seconds-to-Date conversion, a redo check and a
 * four-flag update from a GroupHomework. Two flags control ownership, so finalize disposes the
 * native object only for an owning wrapper: the public constructor and copyFrom make owners, while
 * setWeakReference and setIsSavedInstanceState turn ownership off. Deserialization always yields a
 * non-owning wrapper.
 */
package com.quasavo.mtestm.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import app.data.property.GroupHomework;

public class MTOGroupHomework implements Serializable {
    /**
     * These are the values redoMode may return; canRedo compares against them and treats any other
     * value as no redo.
     */
    public final static int MTGroupHomeworkRedoMode_No       = 0;
    public final static int MTGroupHomeworkRedoMode_Yes      = 1;
    public final static int MTGroupHomeworkRedoMode_Unpassed = 2;
    private long nativeHandle;
    private boolean weakReference;
    private boolean isSavedInstanceState;

    public native String Id();
    public native String authorId();
    public native int answeredQuestionsCount();
    public native long answerEndedSeconds();
    public Date answerEnded() {
        // The multiplication is done in long arithmetic, so large second counts do not overflow
        // before the Date is built; 0 seconds gives the epoch.
        return new Date(answerEndedSeconds() * 1000);
    }
    public native boolean cannotHalfwayQuit();
    public native void dispose();
    public native long endedSeconds();
    public native String groupId();
    public native boolean hideCorrectAnswer();
    public native boolean isHandedIn();
    public native boolean isRedoing();
    public native float passScore();
    public native boolean randomQuestions();
    public native boolean rankExcluded();
    public native boolean redoCanGiveHint();
    public native void setIsHandedIn(boolean handedIn);
    public native void setIsRedoing(boolean redoing);
    public native void setRandomQuestions(boolean randomQuestionOrder);
    public native long startedSeconds();
    public native String title();
    public native int totalQuestionsCount();
    public native float score();
    public native void setScore(float score);
    public native float scoreTotal();
    public native int total();
    public native int totalHandedIn();
    public native int countPassed();
    public native String examServerId();
    public native boolean localIsHandedIn();
    public native boolean seeResultAfterEnd();
    public native void setSeeResultAfterEnd(final boolean seeResultAfterEnd);
    public native void setLocalIsHandedIn(final boolean handedIn);
    public native boolean statisticsCompleted();
    public native int oneSwitchDuration();
    public native int maxSwitchAppTimes();
    public native boolean isStarted();
    public native boolean isEnded();
    public native int markStatus();
    public native int totalMarked();
    public native float scoreLowest();
    public native float scoreHighest();
    public native int handedNo();
    public native boolean isRead();
    public native void setIsRead(boolean isRead);
    public native String authorName();

    public MTOGroupHomework(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        this.weakReference = false;
        this.isSavedInstanceState = false;
    }
    public static native long copyFromHandle(long instanceHandle);
    /**
     * The native object is copied, and the returned wrapper owns the copy, so its finalize
     * calls dispose on the copy.
     */
    public static MTOGroupHomework copyFrom(MTOGroupHomework src) {
        long handle = copyFromHandle(src.getInstanceHandle());
        MTOGroupHomework rtn = new MTOGroupHomework(handle);
        rtn.setWeakReference(false);
        return rtn;
    }

    private void readObject(ObjectInputStream in) throws IOException, 
                                                         ClassNotFoundException {
        // The default fields, including nativeHandle and both flags, are read first, and the extra
        // long must then be read at the position where writeObject wrote it. Forcing weakReference
        // to true means a deserialized wrapper never disposes the native object behind the handle,
        // even if the serialized wrapper owned it.
        in.defaultReadObject();
        this.nativeHandle = in.readLong();
        this.weakReference = true;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // This write must stay after defaultWriteObject to match the read order in readObject.
        out.writeLong(this.nativeHandle);
    }

    public Date ended() {
        return new Date(endedSeconds() * 1000);
    }

    public Date started() {
        return new Date(startedSeconds() * 1000);
    }

    /**
     * The checks run in order: a weak wrapper, a wrapper marked as saved instance state, or a zero
     * handle returns without touching native code, and only otherwise is dispose called.
     */
    public void finalize() {
        long    handle = nativeHandle;
        boolean weakRef = weakReference;
        boolean isSaved = isSavedInstanceState;

        if (weakRef){
            return;
        }

        if (isSaved) {
            return;
        }

        if (handle == 0){
            return;
        }

        dispose();
    }

    public long getInstanceHandle() {
        return nativeHandle;
    }

    public void setIsSavedInstanceState(boolean isSavedInstanceState) {
        this.isSavedInstanceState = isSavedInstanceState;
    }

    public void setWeakReference(boolean weakReference) {
        this.weakReference = weakReference;
    }

    // partial update
    public void updateHomework(GroupHomework remote) {
        // Only these four flags are copied from the remote object; every other value on the native
        // object is left as it was.
        setIsHandedIn(remote.isHandedIn);
        setLocalIsHandedIn(remote.localIsHandedIn);
        setIsRead(remote.isRead);
        setIsRedoing(remote.isRedoing);
    }

    /**
     * Mode Yes allows a redo at any score, while mode Unpassed allows one only strictly below the
     * pass score. With passScore 60, a score of 59.5 returns true and a score of 60 returns false.
     * Mode No, or any unknown mode, returns false. redoMode is read from native code up to twice.
     */
    public boolean canRedo(float score) {
        if (redoMode() == MTGroupHomeworkRedoMode_Yes)
            return true;
        else if (redoMode() == MTGroupHomeworkRedoMode_Unpassed && score < passScore())
            return true;
        else
            return false;
    }

    public native int redoMode();
}
