/*
 * Wraps a native answer record for one exam attempt, either around an existing handle or by
 * calling native initialise from the no-arg constructor. Mode flags, counters, scores, ids and
 * times are native calls, while Java converts seconds to Date and builds a localized type label
 * from the mode flags and batch type. Default serialization carries the non-transient handle
 * field, and deserialized copies are marked weak so their finalize skips dispose; any other
 * instance calls dispose on finalization.
 */
package com.quasavo.mtestm.common;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

public class MTOExamAnswer  implements Serializable {
    private long nativeHandle;
    private boolean weakReference;
    /**
     * Wrapping an existing handle makes this instance the owner: weakReference is false, so
     * finalize will dispose it.
     */
    public MTOExamAnswer(long handle)
    {
        nativeHandle = handle;
        weakReference = false;
    }
    public long getInstanceHandle() {
        return nativeHandle;
    }
    /**
     * Both fields keep their Java defaults here; the native initialise call is the only setup this
     * constructor performs.
     */
    public MTOExamAnswer() {
        initialise();
    }
    /**
     * Unlike MTOExam, no zero-handle check is made, so every non-weak instance calls dispose.
     */
    @Override
    public void finalize() {
        if (weakReference) {
            return;
        }
        dispose();
    }
    public void setWeakReference(boolean w) {
        weakReference = w;
    }
    /**
     * The handle number arrives through defaultReadObject because the field is not transient;
     * marking the copy weak keeps its finalize from calling dispose on it.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        weakReference = true;
    }
    public native void dispose();
    public native void initialise();
    /**
     * Values passed to setBatchType and compared in localizedType; a part-question attempt that is
     * neither test nor flashcard is labelled by these.
     */
    public static final int MTExamAnswerBatchType_None = 0;
    public static final int MTExamAnswerBatchType_Wrong = 1;
    public static final int MTExamAnswerBatchType_Favorite = 2;
    public static final int MTExamAnswerBatchType_Note = 3;
    public static final int MTExamAnswerBatchType_Mastered = 4;
    public static final int MTExamAnswerBatchType_Random = 5;

    public native boolean isNewAnswer();
    public native boolean needSave();
    public native boolean isTest();
    public native boolean isPractice();
    public native boolean isView();
    public native boolean isIntensivePrac();
    public native boolean isFlashcard();
    public native int switchAppTimes();
    public native void setSwitchAppTimes(int value);
    public native boolean isPartQuestions();
    public native int paramPracticeStreakThreshold();
    public native int paramPracticeRetryCoolDown();
    public native int missed3pxCount();
    public native int missed2xCount();
    public native int missed1xCount();
    public native int missed0xCount();
    public native int learned1xCount();
    public native int learned2xCount();
    public native int learned3xCount();
    public native int learned4pxCount();

    public native String Id();
    public native void setId(String value);
    public native void setTitle(String value);
    public native void setIsTest(boolean value);
    public native void setIsPartQuestions(boolean value);
    public native void setIsView(boolean value);
    public native void setIsIntensivePrac(boolean value);
    public native void setIsFlashcard(boolean value);
    public native boolean handedIn();
    public native void setHandedIn(boolean value);
    public native void setBatchType(int value);
    public native int batchType();
    public native void setNeedSave(boolean value);
    public native void setQuestions(int value);
    public native void setCorrects(int value);
    public native void setWrongs(int value);
    public native void setUnanswers(int value);
    public native int questions();
    public native int corrects();
    public native int wrongs();
    public native int unanswers();
    public native float score();
    public native void setScore(float value);

    /**
     * Milliseconds are truncated to whole seconds before the native setter, so 2,500 ms is stored
     * as 2.
     */
    public void setStarted(Date d)
    {
        long time = d.getTime();
        long seconds = time / 1000;
        setStartedSeconds(seconds);
    }
    /**
     * A stored value of 0 means not started and gives null rather than a 1970 Date.
     */
    public Date started() {
        long seconds = startedSeconds();
        if (seconds == 0)
            return null;
        return new Date(seconds * 1000);
    }
    public native void setStartedSeconds(long value);
    public void setEnded(Date d)
    {
        long time = d.getTime();
        long seconds = time / 1000;
        setEndedSeconds(seconds);
    }
    /**
     * Same rule as started: 0 seconds means no end time and returns null.
     */
    public Date ended() {
        long seconds = endedSeconds();
        if (seconds == 0)
            return null;
        return new Date(seconds * 1000);
    }
    public native void setFullScore(double value);
    public native void setDuration(int value);
    public native void setExamId(String value);
    public native void setServerId(String value);

    public native long startedSeconds();
    public native void setEndedSeconds(long value);
    public native double fullScore();
    public native int duration();
    public native String examId();
    public native String serverId();

    public native String title();
    public native long endedSeconds();
    public native boolean isPercentScore();

    /**
     * The label is chosen by first checking isPartQuestions, then test, then flashcard; only
     * part-question attempts look at batchType, and batchType is tested before isIntensivePrac.
     * For example a part-question attempt with batch type Wrong that is also intensive practice
     * gets the Errors label, while batch type None with intensive practice set gets the intensive
     * label.
     */
    public String localizedType() {
        if (this.isPartQuestions()) {
            if (this.isTest()) {
                return BaseApplication.sContext.getString(2131821749);
            } else if (this.isFlashcard()) {
                return BaseApplication.sContext.getString(2131821745);
            } else {
                int type = this.batchType();
                if (type == MTExamAnswerBatchType_Wrong) {
                    return BaseApplication.sContext.getString(R.string.Errors);
                } else if (type == MTExamAnswerBatchType_Favorite) {
                    return BaseApplication.sContext.getString(R.string.Favorites);
                } else if (type == MTExamAnswerBatchType_Note) {
                    return BaseApplication.sContext.getString(R.string.Notes);
                } else if (type == MTExamAnswerBatchType_Mastered) {
                    return BaseApplication.sContext.getString(R.string.Mastered_buttonTitle);
                } else if (type == MTExamAnswerBatchType_Random) {
                    return BaseApplication.sContext.getString(R.string.Random);
                } else if (this.isIntensivePrac()) {
                    return BaseApplication.sContext.getString(2131821741);
                } else {
                    return BaseApplication.sContext.getString(R.string.Practices_Normal);
                }
            }
        } else {
            if (this.isTest()) {
                return BaseApplication.sContext.getString(2131821167);
            } else if (this.isFlashcard()) {
                return BaseApplication.sContext.getString(2131820916);
            } else if (this.isIntensivePrac()) {
                return BaseApplication.sContext.getString(2131821044);
            } else {
                return BaseApplication.sContext.getString(R.string.Practices);
            }
        }
    }
}
