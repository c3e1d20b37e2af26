package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

/**
 * The feedback form as its view model sees it.
 */
public interface ISendFeedbackView extends BaseView {
    void sendFeedbackSuccess();
}
