/*
 * Adds only a no-argument showView callback to BaseView.
 */
package com.quasavo.mtestm.viewinterface.udb;

import app.view.BaseView;

public interface IUDBHomeView extends BaseView {
    void showView();
}
