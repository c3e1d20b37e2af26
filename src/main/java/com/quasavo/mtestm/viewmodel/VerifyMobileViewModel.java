/*
 * Holds two flags, verifying and verified, which onCreate clears; nothing is written to or read
 * from saved instance state.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

public class VerifyMobileViewModel extends AbstractViewModel {
	
	public boolean verifying;
	
	public boolean verified;

	@Override
	public final void onCreate(Bundle arguments, Bundle state) {
		verifying = false;
		verified = false;
	}

	@Override
	public final void attachView(BaseView v) {
		super.attachView(v);
	}

	@Override
	public final void onDestroy() {
		
	}

	@Override
	public final void onSaveInstanceState(Bundle state) {
		
	}
	

}
