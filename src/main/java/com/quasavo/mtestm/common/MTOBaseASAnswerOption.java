/*
 * Wraps a native answer-option record by its handle, with paired native getters and setters for
 * its settings such as correct-answer hiding, time limits, timer mode, questions per page,
 * practice mode and app-switch limits. A wrapper owns the native object and disposes it in
 * finalize unless it has been marked weak, which is how MTOAnswerSheetManager.option returns it.
 */
package com.quasavo.mtestm.common;

public class MTOBaseASAnswerOption {
    private long nativeHandle;
    /**
     * False means this wrapper owns the native object, so finalize disposes it;
     * MTOAnswerSheetManager.option sets it to true on the wrapper it returns.
     */
    private boolean weakReference = false;

    public MTOBaseASAnswerOption(long pNativeHandle) {
        nativeHandle = pNativeHandle;

        weakReference = false;
    }

    @Override
    public void finalize() {
        if (weakReference) { return; }

        dispose();
    }

    public void setWeakReference(boolean weakReference) { this.weakReference = weakReference; }

    /**
     * Returns the raw handle for passing to native calls, without changing ownership.
     */
    public long getInstanceHandle() { return nativeHandle; }

    public native boolean isCorrectAnswerHidden();
    public native void setIsCorrectAnswerHidden(boolean isCorrectAnswerHidden);

    public native boolean cannotHalfwayQuit();
    public native void setCannotHalfwayQuit(boolean cannotHalfwayQuit);

    public native boolean canGiveHint();
    public native void setCanGiveHint(boolean canGiveHint);

    public native boolean allowAnswerMM();
    public native void setAllowAnswerMM(boolean allowAnswerMM);

    public native int limitedDuration();
    public native void setLimitedDuration(int limitedDuration);

    public native int questionLimitedDuration();
    public native void setQuestionLimitedDuration(int questionLimitedDuration);

    public native int durationTimerMode();
    public native void setDurationTimerMode(int durationTimerMode);

    /**
     * Stored as a short, so the count ranges from -32768 to 32767 and int values need an explicit
     * cast.
     */
    public native short questionsCountPerPage();
    public native void setQuestionsCountPerPage(short questionsCountPerPage);

    public native boolean isMultiQuestionsOnPage();
    public native void setIsMultiQuestionsOnPage(boolean isMultiQuestionsOnPage);

    public native int touchDurationInterval();
    public native void setTouchDurationInterval(int touchDurationInterval);

    public native int optionNoType();
    public native void setOptionNoType(int optionNoType);

    public native int practiceMode();
    public native void setPracticeMode(int practiceMode);

    public native int practiceRetryCoolDown();
    public native void setPracticeRetryCoolDown(int practiceRetryCoolDown);

    public native int practiceLimitedWrongs();
    public native void setPracticeLimitedWrongs(int practiceLimitedWrongs);

    public native int practiceStreakThreshold();
    public native void setPracticeStreakThreshold(int practiceStreakThreshold);

    public native int maxSwitchAppTimes();
    public native void setMaxSwitchAppTimes(int maxSwitchAppTimes);

    public native int oneSwitchDuration();
    public native void setOneSwitchDuration(int oneSwitchDuration);

    public native void dispose();
}
