/*
 * Holds paging and filter state for choosing an exam category and starts a ServerActionTask with
 * code 3 on each attach, so every reattach fetches again. onCreate sets the selection to -1, the
 * page to 0 and the cursor to empty, then takes the country code and category id from the
 * arguments when they are present.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ServerActionTask;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import contract.ChooseExamCategoryView;

import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamCategory;

public class ChooseExamCategoryViewModel extends AbstractViewModel {
	public int page;
	public String nextCursor;
	public String countryCode;
	public int categoryId;

	public int selectedIndex;
	public MTOExamCategory[] categories;
	public MTOError error;
	public String lastQuery;
	public boolean loaded;

	@Override
	public final void attachView(BaseView view) {
		super.attachView((ChooseExamCategoryView) view);
		new ServerActionTask(this, 3).execute(new Void[0]);
	}

	@Override
	public final void onCreate(Bundle args, Bundle savedInstanceState) {
		this.selectedIndex = -1;
		page = 0;
		nextCursor = "";
		categoryId = 0;
		countryCode = "";


		if (args != null && args.get("ARG_COUNTRY_CODE") != null) {
			countryCode = args.getString("ARG_COUNTRY_CODE");
		}

		if (args != null && args.get("ARG_CATEGORY_ID") != null) {
			categoryId = args.getInt("ARG_CATEGORY_ID");
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {

	}

	@Override
	public final void onDestroy() {

	}
}
