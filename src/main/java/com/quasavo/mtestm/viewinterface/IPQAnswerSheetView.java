package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

/**
 * The answer sheet of a practice as its view model sees it.
 */
public interface IPQAnswerSheetView extends BaseView {
    void showTitle(int answered, int corrected, int unanswered);
}
