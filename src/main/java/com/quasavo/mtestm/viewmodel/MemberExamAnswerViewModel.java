/*
 * Pages through members' exam answers for the group given in the arguments. Every page request
 * goes through loadNextPage, which runs LoadMemberExamAnswerTask only while no load is in flight.
 * attachView requests a page, and so does an account change when the account has not expired; an
 * expired account closes the screen instead. The paging position, end flag and list are saved and
 * restored, and the instance is a data-update listener from onCreate until onDestroy.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;

import app.util3.ViewUtilsBase;

import app.task2.LoadMemberExamAnswerTask;

import app.view.MemberExamAnswerView;

import listener.DataUpdateListener;

import java.util.ArrayList;

public class MemberExamAnswerViewModel extends AbstractViewModel implements DataUpdateListener
{
	public int startPage;
	public String groupId;
	public int start;
	public boolean noMoreData;
	public ArrayList answers;
	public boolean loading;
	public String searchText;
	public boolean dataChanged;

	public final void loadNextPage()
	{
		// The loading flag keeps a second request from starting while one runs; nothing in this
		// class clears it.
		if (loading) return;
		loading = true;
		new LoadMemberExamAnswerTask(this, 0).execute(new Void[0]);
	}

	@Override
	public final void onAccountUpdated() {
	}

	@Override
	public final void onAccountChanged()
	{
		if (ViewUtilsBase.getAccount().isExpired())
		{
			if (view != null)
			{
				((MemberExamAnswerView)view).finish();
			}
		}
		else
		{
			loadNextPage();
		}
	}

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((MemberExamAnswerView) baseView);
		// Runs on every attach, including after saved state has restored a list.
		loadNextPage();
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		loading = false;
		answers = null;
		// start -1 with a null list marks the state before any page has loaded.
		start = -1;
		noMoreData = false;
		startPage = 1;
		searchText = "";
		dataChanged = false;
		if (argumentsBundle != null)
		{
			groupId = argumentsBundle.getString("group_id");
		}
		if (presentStateBundle != null)
		{
			// Saved state restores the paging position, the no-more-data flag and list. Without it,
			// start is -1 and answers is null. A load running at save time does not survive
			// recreation, so loading starts false.
			start = presentStateBundle.getInt("start");
			noMoreData = presentStateBundle.getBoolean("no_more_data");
			loading = false;
			answers = (ArrayList)presentStateBundle.getSerializable("list");
		}
		AppRegistry.getInstance().addDataUpdateListener(this);
	}

	@Override
	public final void onDestroy()
	{
		AppRegistry.getInstance().removeDataUpdateListener(this);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		outState.putInt("start", start);
		outState.putBoolean("no_more_data", noMoreData);
		outState.putBoolean("loading", loading);
		outState.putSerializable("list", answers);
	}
}
