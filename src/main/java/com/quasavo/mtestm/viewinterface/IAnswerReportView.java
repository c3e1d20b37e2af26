package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

/**
 * The answer report of an exam or homework as its view model sees it.
 */
public interface IAnswerReportView extends BaseView {
    void show();
    void reUploadHomework(String error);
    void uploadHomeworkSuccess();
}
