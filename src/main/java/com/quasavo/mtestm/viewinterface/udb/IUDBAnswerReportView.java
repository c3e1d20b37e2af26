package com.quasavo.mtestm.viewinterface.udb;

import app.view.BaseView;

/**
 * The question bank answer report as its view model sees it.
 */
public interface IUDBAnswerReportView extends BaseView {
    void show();
}
