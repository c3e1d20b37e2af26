package com.quasavo.mtestm.viewinterface.udb;

import com.quasavo.mtestm.viewinterface.IBaseView;

/**
 * Same shape as IUDBChooseQuestionView: one showView callback with no arguments.
 */
public interface IUDBHomeView extends IBaseView {
    void showView();
}
