/*
 * Keeps a paged bundle list for one user, by default the current account, and hands the list to
 * the attached BundleListView on every attach. Paging starts with start -1 and pageSize 3, and
 * start, noMoreData and the list itself are saved to and restored from instance state.
 */
package com.quasavo.mtestm.viewmodel.bundle;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOAccount;

import java.util.ArrayList;

import app.view.bundle.BundleListView;

public class DownloadedBundleViewModel extends AbstractViewModel {
	
	public boolean loading;
	
	public ArrayList bundles;
	
	public int start;
	
	public int pageSize;
	
	public boolean noMoreData;
	
	public String userId;

	@Override
	public final void onCreate(Bundle arguments, Bundle state) {
		bundles = null;
		start = -1;
		noMoreData = false;
		loading = false;
		pageSize = 3;
        
		MTOAccount a = ViewUtilsBase.getAccount();
		userId = a.userId();
		// An ARG_USER_ID argument replaces the account's user id.
		if (arguments != null && arguments.get("ARG_USER_ID") != null)
			userId = arguments.getString("ARG_USER_ID");
        
        
		// The saved loading flag is not read back, so a restored model starts with loading false.
		if (state != null) {
			start = state.getInt("start");
			noMoreData = state.getBoolean("no_more_data");
			bundles = (ArrayList)state.getSerializable("mBundles");
		}
	}

	@Override
	public final void attachView(BaseView v) {
		super.attachView(v);
		
		refreshBundles();
	}

	@Override
	public final void onDestroy() {
		
	}

	@Override
	public final void onSaveInstanceState(Bundle state) {
		state.putInt("start", start);
		state.putBoolean("no_more_data", noMoreData);
		state.putBoolean("loading", loading);
		state.putSerializable("mBundles", bundles);
	}
	
	public final void refreshBundles() {
		
		// Shows the list only while a view is attached; onDataLoaded may receive null.
		if (view == null)
			return;
		
		BundleListView v = (BundleListView)view;
		v.onDataLoaded(bundles);
		
	}

}
