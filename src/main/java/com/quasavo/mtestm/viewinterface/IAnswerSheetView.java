package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

/**
 * The answer sheet of an exam or homework as its view model sees it.
 */
public interface IAnswerSheetView extends BaseView {
    void showTitle(int answered, int corrected, int unanswered);
    void turnInFinished();
    void reUploadHomework(String error);
    void uploadHomeworkSuccess();
}
