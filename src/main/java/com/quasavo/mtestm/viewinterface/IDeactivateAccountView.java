package com.quasavo.mtestm.viewinterface;

/**
 * Two separate callbacks: one after the password check, one after deactivation itself.
 */
public interface IDeactivateAccountView extends IBaseView{
	public void checkPasswordCompleted();
	public void deactivateCompleted();
}
