/*
 * Pages through the members of a group the user created, with the group id from the arguments,
 * plus search and edit modes. Loads go through loadMembers, which runs
 * LoadMyCreatedGroupMembersTask only while loading is false. Each attach requests a load, and so
 * does an account change when the account has not expired; an expired account closes the screen
 * instead. The paging position, end flag and member list survive recreation, and the instance is a
 * data-update listener from onCreate until onDestroy.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;

import app.util3.ViewUtilsBase;

import app.task2.LoadMyCreatedGroupMembersTask;

import modelview.MyCreatedGroupMemberView;

import listener.DataUpdateListener;

import java.util.ArrayList;

public class MyCreatedGroupMemberViewModel extends AbstractViewModel implements DataUpdateListener
{
	public String groupId;
	public int start;
	public boolean noMoreData;
	public ArrayList members;
	/**
	 * False at construction; onCreate sets it again only when restoring saved state.
	 */
	public boolean loading = false;
	public boolean dataChanged;
	public boolean editMode;
	public String searchText;
	public boolean searchMode;

	public final void loadMembers()
	{
		if (loading) return;
		loading = true;
		new LoadMyCreatedGroupMembersTask(this, 0).execute(new Void[0]);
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
				((MyCreatedGroupMemberView)view).finish();
			}
		}
		else
		{
			loadMembers();
		}
	}

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((MyCreatedGroupMemberView) baseView);
		loadMembers();
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		// A null list with start -1 marks that no page has loaded yet.
		members = null;
		start = -1;
		noMoreData = false;
		dataChanged = false;
		editMode = false;
		searchText = "";
		searchMode = false;
		if (argumentsBundle != null)
		{
			groupId = argumentsBundle.getString("group_id");
			int maxUserCount = argumentsBundle.getInt("group_count", 0);
		}
		if (presentStateBundle != null)
		{
			// Search text and modes are not restored; they go back to empty and off on every
			// creation.
			start = presentStateBundle.getInt("start");
			noMoreData = presentStateBundle.getBoolean("no_more_data");
			loading = false;
			members = (ArrayList)presentStateBundle.getSerializable("list");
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
		outState.putSerializable("list", members);
	}
}
