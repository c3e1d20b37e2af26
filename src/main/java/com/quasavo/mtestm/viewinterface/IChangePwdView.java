package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

/**
 * Implementers must also satisfy BaseView; the one callback reports a finished password change.
 */
public interface IChangePwdView extends BaseView {
	public void changePwdCompleted();
}
