package com.quasavo.mtestm.viewinterface;

/**
 * Taking the questions of a multi-exam set: the practice view plus the timer.
 */
public interface ITakeMEQuestionView extends IPQTakeQuestionView {
    void showDuration(String duration, boolean warning);
}
