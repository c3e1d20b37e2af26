/*
 * Holds the email, verification code and verified flag for a ChangeEmailView, reset in onCreate to
 * empty strings and false whatever the bundles contain.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.view.ChangeEmailView;

public class ChangeEmailViewModel extends AbstractViewModel {
	public String verificationCode;
	public String email;
	public boolean emailVerified;

	@Override
	public final void attachView(BaseView view) {
		super.attachView((ChangeEmailView) view);
	}

	@Override
	public final void onCreate(Bundle args, Bundle savedInstanceState) {
		verificationCode = "";
		email = "";
		emailVerified = false;
	}
}
