/*
 * Holds a permissions list for a PermissionAwareView; onCreate only creates it empty, and the
 * other lifecycle overrides have nothing to save or release.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.view.PermissionAwareView;

import java.util.ArrayList;

public class CNSystemPermissionsViewModel extends AbstractViewModel {
	public ArrayList permissions;

	@Override
	public final void attachView(BaseView view) {
		super.attachView((PermissionAwareView) view);
	}

	@Override
	public final void onCreate(Bundle args, Bundle savedInstanceState) {
		permissions = new ArrayList();

	}

	@Override
	public final void onDestroy() {

	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {

	}
}
