/*
 * Completion callbacks for a password check and for deactivation, on top of BaseView.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

public interface IDeactivateAccountView extends BaseView{
	public void checkPasswordCompleted();
	public void deactivateCompleted();
}
