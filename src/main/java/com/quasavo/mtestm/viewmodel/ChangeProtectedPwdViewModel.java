/*
 * Binds a ChangeProtectedPwdView and keeps no state; creating, saving and destroying do nothing,
 * so nothing carries over when the screen is recreated.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import contract.ChangeProtectedPwdView;

public class ChangeProtectedPwdViewModel extends AbstractViewModel {
	@Override
	public final void attachView(BaseView view) {
		super.attachView((ChangeProtectedPwdView) view);
	}

	@Override
	public final void onCreate(Bundle args, Bundle savedInstanceState) {

	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {

	}

	@Override
	public final void onDestroy() {

	}
}
