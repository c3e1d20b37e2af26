package com.quasavo.mtestm.viewinterface.udb;

import com.quasavo.mtestm.viewinterface.IPQTakeQuestionView;

/**
 * Taking question bank questions: the practice view plus the timer and deletion.
 */
public interface IUDBTakeQuestionView extends IPQTakeQuestionView {
    void showDuration(String duration, boolean warning);
    void onDeleteQuestionSuccess();
}
