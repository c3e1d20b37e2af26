/*
 * Wraps a native answer record for one question: identifiers, recorded choice, true/false, fill-in
 * and matching answers, score, progress flags, timing and answer descriptions. An instance either
 * wraps an existing handle or, through the no-argument constructor, runs native initialise. Java
 * adds only the seconds/milliseconds Date conversions and the handle-to-MTOAnswerDesc conversion.
 * MTOQuestion's mark overloads accept such an answer and pass its handle. Finalization disposes
 * the native object unless setWeakReference(true) was called.
 */
package com.quasavo.mtestm.common;

import java.io.Serializable;
import java.util.Date;

public class MTOQuestionAnswer implements Serializable {

public MTOQuestionAnswer(long nativeHandle) {
    this.nativeHandle = nativeHandle;
    weakReference = false;
}


/**
 * Assigns nothing in Java; the native initialise call is the only step. weakReference keeps its
 * default false, so this wrapper disposes on finalize.
 */
public MTOQuestionAnswer() {
    initialise();
}

private long nativeHandle;
private boolean weakReference;

@Override
public void finalize() {
    if (weakReference) return;
    dispose();
}

public native void initialise();
public native void dispose();

public long getInstanceHandle() {
    return nativeHandle;
}

public native String examId();
public native String examAnswerId();
public native int no();
public native int questionNo();

public native boolean isAnswered();
public native boolean isChoiceAnswered(int originalOptionNo);
public native String getChoiceOptionNoes();
public native int [] getChoiceAnswers();
public native void setChoiceOptionNoes(String optionNoes);
public native String [] getTrueFalseAnswers();
public native String [] getFillInBlankAnswers();
public native int [] getMatchingAnswers();
public native float getScore();
public native boolean isCorrect();
public native int answerProgress();
public native int correctCount();
public native boolean isCorrectAnswerShow();
public native void setIsCorrectAnswerShow(boolean isShow);
public native boolean isMarked();
public native boolean isSeenAnswer();
public native int duration();
public native int streakCount();
public native int retryNo();
public native boolean answerDisabled();
public native void setAnswerDisabled(boolean disabled);
public native boolean answerIsChanged();
public native void setAnswerIsChanged(boolean isChanged);

public native long startedSeconds();
public Date started() {
    return new Date(startedSeconds() * 1000);
}
public void setStarted(Date started) {
    // Integer division drops sub-second precision: 1234567 ms is stored as 1234 s, so started()
    // then reads back 1234000 ms.
    setStartedSeconds(started.getTime() / 1000);
}

public native long [] answerHandles();
/**
 * One MTOAnswerDesc per native handle, in the same order; an empty array gives an empty result.
 */
public MTOAnswerDesc [] answers() {
    long [] handles = answerHandles();
    MTOAnswerDesc [] result = new MTOAnswerDesc[handles.length];
    for (int i = 0; i < handles.length; i++)
        result[i] = new MTOAnswerDesc(handles[i]);
    return result;
}

public native void setExamId(String examId);
public native void setExamAnswerId(String examAnswerId);
public native void setNo(int no);
public native void setQuestionNo(int questionNo);
public native void setStartedSeconds(long seconds);
public native void setDuration(int value);
public native void seenAnswer();

public void setWeakReference(boolean weakReference) {
    this.weakReference = weakReference;
}
} // class MTOQuestionAnswer
