package com.quasavo.mtestm.viewinterface.udb;

import app.view.BaseView;

/**
 * The question bank answer sheet as its view model sees it.
 */
public interface IUDBAnswerSheetView extends BaseView {
    void showTitle(int answered, int corrected, int unanswered);
    void turnInFinished();
}
