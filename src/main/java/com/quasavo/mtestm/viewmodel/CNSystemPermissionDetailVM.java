/*
 * Keeps the name, short title and question and answer texts of one permission entry, all read from
 * the launch arguments in onCreate, for a PermissionView.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.view.PermissionView;

import java.util.HashMap;

public class CNSystemPermissionDetailVM extends AbstractViewModel {
	public String permissionName;
	public String shortTitle;
	/**
	 * Holds the strings under the keys question and answer; a missing argument is stored as a null
	 * value.
	 */
	public HashMap details;

	@Override
	public final void attachView(BaseView view) {
		super.attachView((PermissionView) view);
	}

	@Override
	public final void onCreate(Bundle args, Bundle savedInstanceState) {
		details = new HashMap();

		//取传入的 ARG_PERMISSION_NAME ARG_PERMISSION_SHORT_TITLE
		permissionName = args.getString("ARG_PERMISSION_NAME");
		shortTitle = args.getString("ARG_PERMISSION_SHORT_TITLE");
		String question = args.getString("ARG_PERMISSION_QUESTION");
		details.put("question", question);
		String answer = args.getString("ARG_PERMISSION_ANSWER");
		details.put("answer", answer);
		String allow = args.getString("ARG_PERMISSION_ALLOWED");
		allow.compareTo("True");

	}

	@Override
	public final void onDestroy() {

	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {

	}
}
