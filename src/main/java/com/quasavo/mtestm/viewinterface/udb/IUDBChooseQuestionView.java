package com.quasavo.mtestm.viewinterface.udb;

import com.quasavo.mtestm.viewinterface.IBaseView;

/**
 * showView takes no arguments, so this contract passes the view no data.
 */
public interface IUDBChooseQuestionView extends IBaseView{
    void showView();
}
