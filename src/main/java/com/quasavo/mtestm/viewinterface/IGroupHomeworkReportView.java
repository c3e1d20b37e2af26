package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

/**
 * The group homework report as its view model sees it.
 */
public interface IGroupHomeworkReportView extends BaseView {
    void reUploadHomework(String error);
    void deleteSuccess();
    void showAnswerReport();
    void showHomeworkReport();
    void showStatics();
    void showMarkAnswerReport();
    void finishMarkSuccess();
}
