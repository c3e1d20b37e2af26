/*
 * Wraps a native question object behind a long handle. Nearly every accessor is a native method.
 * The Java code does two things: it turns native handle arrays into wrapper objects, and it
 * unwraps MTOQuestionAnswer arguments into handles for the native mark calls. Finalization
 * disposes the native question unless setWeakReference(true) was called. The class ends with
 * integer codes for question kinds, description media kinds and AI explanation kinds.
 */
package com.quasavo.mtestm.common;

import java.io.Serializable;

public class MTOQuestion implements Serializable
{
/**
 * Takes ownership of the handle by default: with weakReference false, finalize will call dispose.
 */
public MTOQuestion(long nativeHandle) {
    this.nativeHandle = nativeHandle;
    weakReference = false;
}

/**
 * Set once in the constructor and never reassigned in Java; getInstanceHandle exposes it
 * unchanged.
 */
private long nativeHandle;
/**
 * When true, another owner is responsible for the native question, and finalize skips dispose.
 */
private boolean weakReference;

@Override
public void finalize() {
    // A borrowed wrapper must not free an object it does not own; disposing here would leave the
    // real owner holding a freed handle.
    if (weakReference) return;
    dispose();
}

public native void dispose();

public long getInstanceHandle() {
    return nativeHandle;
}

public native long [] descHandles();
/**
 * Builds one MTOQuestionDesc per handle, in the native order. An empty handle array gives an empty
 * result. MTOQuestionDesc's finalize always disposes, so each element owns its handle.
 */
public MTOQuestionDesc [] descs() {
    long [] handles = descHandles();
    MTOQuestionDesc [] result = new MTOQuestionDesc[handles.length];
    for (int i = 0; i < handles.length; i++)
        result[i] = new MTOQuestionDesc(handles[i]);
    return result;
}

public native long [] optionDescHandles();
/**
 * Same handle-to-wrapper conversion as descs(), over the option descriptions.
 */
public MTOQuestionDesc [] optionDescs() {
    long [] handles = optionDescHandles();
    MTOQuestionDesc [] result = new MTOQuestionDesc[handles.length];
    for (int i = 0; i < handles.length; i++)
        result[i] = new MTOQuestionDesc(handles[i]);
    return result;
}

public native long [] explanationDescHandles();
/**
 * Same conversion again, over the explanation descriptions.
 */
public MTOQuestionDesc [] explanationDescs() {
    long [] handles = explanationDescHandles();
    MTOQuestionDesc [] result = new MTOQuestionDesc[handles.length];
    for (int i = 0; i < handles.length; i++)
        result[i] = new MTOQuestionDesc(handles[i]);
    return result;
}
public native String examId();
public native String descId();
public native String mainDescId();
public native String optionDescId();
public native String explDescId();
public native int no();
public native int virtualNo();
public native int type();
public native boolean isChoiceQuestion();
public native boolean isFillBlankQuestion();
public native boolean isTrueFalseQuestion();
public native boolean isSingleChoiceQuestion();
public native float getScore();
public native float getPartScore();
public native float [] getScores();
public native String getAnswer();
public native int [] getAllOptionNoes();
public native int [] getAllMatchingNoes();
public native int [] getChoiceAnswers();
public native int [] getChoiceOriginalAnswers();
public native String getChoiceOptionNoes();
public native void setChoiceOptionNoes(String optionNoes);
public native void setRandomizedChoiceOptionNoes();
public native String [] getTrueFalseAnswers();
public native String [] getFillInBlankAnswers();
public native int [] getMatchingAnswers();
public native int getActualChoiceOptionNo(int randomizedOptionNo);

public native long [] mainDescHandles();
/**
 * Same conversion, over the main descriptions.
 */
public MTOQuestionDesc [] mainDescs() {
    long [] handles = mainDescHandles();
    MTOQuestionDesc [] result = new MTOQuestionDesc[handles.length];
    for (int i = 0; i < handles.length; i++)
        result[i] = new MTOQuestionDesc(handles[i]);
    return result;
}

public native long [] correctAnswerHandles();
/**
 * Same pattern, but each handle becomes an MTOCorrectAnswerDesc instead of a description wrapper.
 */
public MTOCorrectAnswerDesc [] correctAnswers() {
    long [] handles = correctAnswerHandles();
    MTOCorrectAnswerDesc [] result = new MTOCorrectAnswerDesc[handles.length];
    for (int i = 0; i < handles.length; i++)
        result[i] = new MTOCorrectAnswerDesc(handles[i]);
    return result;
}
public native boolean isFavorite();
public native boolean isMastered();

public native long [] matchingDescHandles();
/**
 * Same conversion, over the matching descriptions.
 */
public MTOQuestionDesc [] matchingDescs() {
    long [] handles = matchingDescHandles();
    MTOQuestionDesc [] result = new MTOQuestionDesc[handles.length];
    for (int i = 0; i < handles.length; i++)
        result[i] = new MTOQuestionDesc(handles[i]);
    return result;
}
public native String matchDescId();
public native boolean markChoiceOriginalAnswer(int originalOptionNo);
public native boolean markChoiceAnswer(int originalOptionNo);
public native boolean markChoiceAnswers(int [] originalOptionNoes, long answerHandle);
/**
 * Passes the answer's native handle to the native overload. A null answer throws
 * NullPointerException before any native call. The true/false, fill-in, matching, short-answer and
 * flashcard overloads below work the same way.
 */
public boolean markChoiceAnswers(int [] originalOptionNoes, MTOQuestionAnswer answer) {
    return markChoiceAnswers(originalOptionNoes, answer.getInstanceHandle());
}
public native boolean markFillInBlankAnswer(int blankNo, String answer);
public native boolean markFillInBlankAnswers(String [] answers, long answerHandle);
public boolean markFillInBlankAnswers(String [] answers, MTOQuestionAnswer answer) {
    return markFillInBlankAnswers(answers, answer.getInstanceHandle());
}
public native boolean markTrueFalseAnswer(boolean value);
public native boolean markTrueFalseAnswers(String [] values, long answerHandle);
public boolean markTrueFalseAnswers(String [] values, MTOQuestionAnswer answer) {
    return markTrueFalseAnswers(values, answer.getInstanceHandle());
}
public native boolean markMatchingAnswer(int leftNo, int rightNo);
public native boolean markMatchingAnswers(int [] rightNoes, long answerHandle);
public boolean markMatchingAnswers(int [] rightNoes, MTOQuestionAnswer answer) {
    return markMatchingAnswers(rightNoes, answer.getInstanceHandle());
}
public native boolean markShortAnswer(String shortAnswer, long answerHandle, boolean caseSensitive);
/**
 * caseSensitive is forwarded unchanged to the native overload.
 */
public boolean markShortAnswer(String shortAnswer, MTOQuestionAnswer answer, boolean caseSensitive) {
    return markShortAnswer(shortAnswer, answer.getInstanceHandle(), caseSensitive);
}
public native boolean markFlashcardAnswer(boolean correct, long answerHandle);
public boolean markFlashcardAnswer(boolean correct, MTOQuestionAnswer answer) {
    return markFlashcardAnswer(correct, answer.getInstanceHandle());
}
/**
 * Call with true when another object owns the native question, so this wrapper's finalize leaves
 * it alone.
 */
public void setWeakReference(boolean weakReference) {
    this.weakReference = weakReference;
}

/**
 * Question-kind codes, numbered 0 to 15 with no gaps, as plain ints comparable with the int from
 * type().
 */
public static final int MTQuestionType_ShortAnswer = 0;
public static final int MTQuestionType_SingleChoice = 1;
public static final int MTQuestionType_MultipleChoice = 2;
public static final int MTQuestionType_FillInBlank = 3;
public static final int MTQuestionType_TrueFalse = 4;
public static final int MTQuestionType_Matching = 5;
public static final int MTQuestionType_CaseSensitive_FillInBlank = 6;
public static final int MTQuestionType_Essay = 7;
public static final int MTQuestionType_FixedSingleChoice = 8;
public static final int MTQuestionType_FixedMultipleChoice = 9;
public static final int MTQuestionType_Unordered_FillInBlank = 10;
public static final int MTQuestionType_Unordered_CaseSensitive_FillInBlank = 11;
public static final int MTQuestionType_MultipleChoiceOneOrMore = 12;
public static final int MTQuestionType_FixedMultipleChoiceOneOrMore = 13;
public static final int MTQuestionType_Correction = 14;
public static final int MTQuestionType_SequencedChoice = 15;

/**
 * Description media codes, numbered 0 to 3.
 */
public static final int MTDescType_Text = 0;
public static final int MTDescType_Image = 1;
public static final int MTDescType_Audio = 2;
public static final int MTDescType_Video = 3;

/**
 * AI explanation kinds start at 1, not 0.
 */
public static final int MTAIExplType_AIExplanation = 1;
public static final int MTAIExplType_ExplainThisAnswer = 2;
public static final int MTAIExplType_ExplainMoreSimply = 3;

}
