/*
 * One exam item, either a question or a section header, whose content lives in native memory. Text
 * and images come in five description groups: the question description, a main description,
 * per-option descriptions, per-matching descriptions and an explanation. Each group has get,
 * insert, update, image-size, change-type and delete calls keyed by descNo, with an extra order
 * for options and matching. Answers are added and read per question type, and getters taking
 * MTOInteger, MTOString or MTOFloat arguments write into those holders and return an int.
 */
package com.quasavo.mtestm.common;

public class MTOEditExamItem
{
    /**
     * Named ints for the three main-description modes: none, exists, and exists and the same as
     * the previous item.
     */
    public final static int MTEditMainDescMode_None = 0;
    public final static int MTEditMainDescMode_Exist = 1;
    public final static int MTEditMainDescMode_ExistAndSameAsPrev = 2;

    private long nativeHandle;

    public MTOEditExamItem(long handle)
    {
        nativeHandle = handle;
    }

    public long getInstanceHandle() { return nativeHandle; }

    public native void dispose();
    /**
     * Collection never releases the native item; only an explicit dispose() call does, so any
     * number of wrappers for the same item can be dropped freely.
     */
    @Override
    public void finalize()
    {
        //The native object is not disposed here
    }

    public native void setQuestionType(int type);
    public native int questionType();

    public native void setOptionCount(int optionCount);
    public native int choiceOptionsCount();

    public native void setMatchingCount(int matchingCount);
    public native int matchingOptionsCount();

    public native void setFillInBlankCount(int fillInBlankCount);
    public native int fillInBlankCount();

    public native float score();

    /**
     * Each group has a whole-group and a single-entry emptiness check, with option and matching
     * entries addressed by order and descNo.
     */
    public native boolean descIsEmpty();
    public native boolean descNoIsEmpty(int descNo);
    public native boolean optionDescIsEmpty();
    public native boolean optionDescNoIsEmpty(int order, int descNo);
    public native boolean matchingDescIsEmpty();
    public native boolean matchingDescNoIsEmpty(int order, int descNo);
    public native boolean explanationDescIsEmpty();
    public native boolean explanationDescNoIsEmpty(int descNo);
    public native boolean correctAnswerIsEmpty();

    /**
     * Returns an int while writing the entry's type and text into the two holders.
     */
    public native int getDesc(int descNo, MTOInteger type, MTOString desc);
    public native void insertDesc(int descNo, int type, String desc);
    public native void updateDesc(int descNo, int type, String desc);
    /**
     * Image size is changed one axis at a time, with the entry's type passed along.
     */
    public native void updateDescImageHeight(int descNo, int type, float newHeight);
    public native void updateDescImageWidth(int descNo, int type, float newWidth);
    public native void changeDescType(int descNo, int newType);
    public native void deleteDesc(int descNo);

    /**
     * The main description also carries a mode read here; the exam-level setItemMainDescMode takes
     * an item index and a mode.
     */
    public native boolean mainDescIsEmpty();
    public native boolean mainDescNoIsEmpty(int descNo);
    public native int mainDescMode();
    public native int getMainDesc(int descNo, MTOInteger type, MTOString desc);
    public native void insertMainDesc(int descNo, int type, String desc);
    public native void updateMainDesc(int descNo, int type, String desc);
    public native void updateMainDescImageHeight(int descNo, int type, float newHeight);
    public native void updateMainDescImageWidth(int descNo, int type, float newWidth);
    public native void changeMainDescType(int descNo, int newType);
    public native void deleteMainDesc(int descNo);

    /**
     * order picks the option and descNo the entry within it.
     */
    public native int getOptionDesc(int order, int descNo, MTOInteger type, MTOString desc);
    public native void insertOptionDesc(int order, int descNo, int type, String desc);
    public native void updateOptionDesc(int order, int descNo, int type, String desc);
    public native void updateOptionDescImageHeight(int order, int descNo, int type, float newHeight);
    public native void updateOptionDescImageWidth(int order, int descNo, int type, float newWidth);
    public native void changeOptionDescType(int order, int descNo, int newType);
    public native void deleteOptionDesc(int order, int descNo);

    /**
     * Matching descriptions are addressed the same way, by order then descNo.
     */
    public native int getMatchingDesc(int order, int descNo, MTOInteger type, MTOString desc);
    public native void insertMatchingDesc(int order, int descNo, int type, String desc);
    public native void updateMatchingDesc(int order, int descNo, int type, String desc);
    public native void updateMatchingDescImageHeight(int order, int descNo, int type, float newHeight);
    public native void updateMatchingDescImageWidth(int order, int descNo, int type, float newWidth);
    public native void changeMatchingDescType(int order, int descNo, int newType);
    public native void deleteMatchingDesc(int order, int descNo);

    public native int getExplanationDesc(int descNo, MTOInteger type, MTOString desc);
    public native void insertExplanationDesc(int descNo, int type, String desc);
    public native void updateExplanationDesc(int descNo, int type, String desc);
    public native void updateExplanationDescImageHeight(int descNo, int type, float newHeight);
    public native void updateExplanationDescImageWidth(int descNo, int type, float newWidth);
    public native void changeExplanationDescType(int descNo, int newType);
    public native void deleteExplanationDesc(int descNo);

    /**
     * A single-choice answer pairs one answer number with a score, and the getter returns both
     * through holders.
     */
    public native void addSingleChoiceAnswer(int answerNo, float score);
    public native int getSingleChoiceAnswer(MTOInteger answerNo, MTOFloat score);

    /**
     * Multiple choice keeps an array of answer numbers with one score, plus a separate partial
     * score read back on its own.
     */
    public native void addMultiChoiceAnswer(int[] answerNos, float score);
    public native int getMultiChoiceAnswerScore(MTOFloat score);
    public native void addMultiChoicePartScore(float score);
    public native int getMultiChoiceOneOrMorePartScore(MTOFloat score);
    public native int[] getMultiChoiceAnswers();

    public native void addMatchingAnswer(int order, float score);
    public native int getMatchingAnswer(int order, MTOInteger answerNo, MTOFloat score);

    public native void addTrueFalseAnswer(boolean isTrue, float score);
    /**
     * The true/false value comes back through an MTOInteger rather than a boolean.
     */
    public native int getTrueFalseAnswer(MTOInteger isTrue, MTOFloat score);

    /**
     * Fill-in-blank answers are appended one at a time and read back by order.
     */
    public native void addFillInBlankAnswer(String answer, float score);
    public native int getFillInBlankAnswer(int order, MTOString answer, MTOFloat score);

    public native void clearAnswer();

    public native boolean isModified();

    /**
     * A section item is recognised with isSection and carries its own title.
     */
    public native boolean isSection();
    public native String sectionTitle();
    public native void setSectionTitle(String sectionTitle);

    /**
     * exactCheck is passed straight to the native validation.
     */
    public native boolean isValid(boolean exactCheck);
}
