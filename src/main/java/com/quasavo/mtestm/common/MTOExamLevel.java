/*
 * Wraps a native exam level: its title, localized text, durations, rank and answer modes, and the
 * rule for how many questions are selected overall or per section. The constants are the int
 * values for rank mode, answer mode and the select-questions rule. Sections and question
 * descriptions are returned as new wrappers around native handles, and copies are made natively
 * from another level's handle. Finalize disposes the handle unless the instance is marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOExamLevel {
    public static final int MTExamLevelRankMode_First = 0;
    public static final int MTExamLevelRankMode_Best = 1;

    public static final int MTExamLevelAnswerMode_Test = 0;
    public static final int MTExamLevelAnswerMode_Practice = 1;

    public static final int MTSelectQuestionsRule_Question = 0;
    public static final int MTSelectQuestionsRule_Section = 1;
    private long nativeHandle;
    private boolean weakReference;

    public MTOExamLevel(long handle) {
        nativeHandle = handle;
        weakReference = false;
    }

    public static native long copyFromHandle(long handle);
    /**
     * The native copy returns a new handle, and the new wrapper is non-weak so it owns that copy;
     * a null level throws before any native call.
     */
    public static MTOExamLevel copyFrom(MTOExamLevel level) {
        long handle = copyFromHandle(level.getInstanceHandle());
        return new MTOExamLevel(handle);
    }
    public native String levelTitle();
    public native void setLevelTitle(String value);
    public native String localizedTitle();
    public native void setLocalizedTitle(String value);
    public native String localizedRule();
    public native void setLocalizedRule(String value);
    public native int levelDuration();
    public native void setLevelDuration(int value);
    public native int questionDuration();
    public native void setQuestionDuration(int value);
    public native int rankMode();
    public native void setRankMode(int value);
    public native int answerMode();
    public native void setAnswerMode(int value);
    public native String examId();
    public native int no();
    public native int questionsCount();
    public native int startQuestionNo();
    public native int smallQuestionsCount();
    public native int smallStartQuestionNo();
    public native boolean ruleIsValid();

    public native int getSelectQuestionsRule();
    public native void setSelectQuestionsRule(int value);
    public native int getRuleSelectedQuestions();
    public native void setRuleSelectedQuestions(int value);
    public native int getRuleMaxWrongs();
    public native void setRuleMaxWrongs(int value);
    /**
     * The per-section count comes back through the MTOInteger out-parameter, with the boolean
     * reporting whether it was read; the setter also returns a boolean.
     */
    public native boolean getRuleSectionSelectedQuestions(int section, MTOInteger selectedQuestions);
    public native boolean setRuleSectionSelectedQuestions(int section, int selectedQuestions);

    public native int selectedQuestionsCount();

    public native int[] genLevelQuestionNoes();
    public native int getSectionsCount();
    public native long getSectionHandle(int section);
    /**
     * A zero handle means no such section and yields null.
     */
    public MTOExamLevelSection getSection(int section) {
        long handle = getSectionHandle(section);
        if (handle == 0) {
            return null;
        }
        return new MTOExamLevelSection(handle);
    }
    public native long[] descHandles();
    /**
     * Handles are wrapped one by one in order, so an empty handle array gives an empty array.
     */
    public MTOQuestionDesc[] descs() {
        long[] handles = descHandles();
        MTOQuestionDesc[] result = new MTOQuestionDesc[handles.length];
        for (int i = 0; i < handles.length; ++i) {
            result[i] = new MTOQuestionDesc(handles[i]);
        }
        return result;
    }

    public long getInstanceHandle() {
        return nativeHandle;
    }

    @Override
    public void finalize() {
        if (weakReference) {
            return;
        }
        dispose();
    }

    public native void dispose();

    public void setWeakReference(boolean weak) {
        weakReference = weak;
    }
}
