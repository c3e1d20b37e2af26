package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

/**
 * The answer sheet of a multi-exam set as its view model sees it.
 */
public interface IMEAnswerSheetView extends BaseView {
    void showTitle(int answered, int corrected, int unanswered);
    void turnInFinished();
}
