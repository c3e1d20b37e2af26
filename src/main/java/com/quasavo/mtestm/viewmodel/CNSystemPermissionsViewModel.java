package com.quasavo.mtestm.viewmodel;

import mvvm.BaseView;
import mvvm.BaseViewModel2;

import android.os.Bundle;

import app.view.PermissionAwareView;

import java.util.ArrayList;

public class CNSystemPermissionsViewModel extends BaseViewModel2 {
	public ArrayList permissions;

	@Override
	public final void attachView(BaseView view) {
		super.attachView((PermissionAwareView) view);
	}

	@Override
	public final void init(Bundle args, Bundle savedInstanceState) {
		// The list starts empty on every init and is not written by saveState.
		permissions = new ArrayList();

	}

	@Override
	public final void release() {

	}

	@Override
	public final void saveState(Bundle bundle) {

	}
}
