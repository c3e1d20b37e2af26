package com.quasavo.mtestm.viewinterface;

/**
 * Taking an exam or homework: the practice view plus the timer and the hand-in.
 */
public interface ITakeQuestionView extends IPQTakeQuestionView {
    void showDuration(String duration, boolean warning);
    void timeToHandedIn();
    void clearWrongQuestionsSuccess();
    void reUploadHomework(String error);
    void uploadHomeworkSuccess();
}
