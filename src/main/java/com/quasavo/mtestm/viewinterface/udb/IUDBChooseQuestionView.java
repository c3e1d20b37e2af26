/*
 * A single showView callback on top of BaseView, taking no data.
 */
package com.quasavo.mtestm.viewinterface.udb;

import app.view.BaseView;

public interface IUDBChooseQuestionView extends BaseView{
    void showView();
}
