package com.quasavo.mtestm.viewinterface;

/**
 * Implementers must also satisfy IBaseView; the one callback reports a finished password change.
 */
public interface IChangePwdView extends IBaseView {
	public void changePwdCompleted();
}
