/*
 * Keeps the state of a contacts list with search and edit modes, and loads contacts through
 * background task 19 each time a view attaches, unless a load is already running. It is a practice
 * listener from onCreate to onDestroy, and a contacts change only sets contactsChanged without
 * reloading. Saved state restores the count, modes and change flag but not the contacts, so
 * contacts starts empty and is refilled by the next load.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;

import listener.PracticeListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.view.MyContactsView;

public class MyContactsViewModel extends AbstractViewModel implements PracticeListener
{
	public ArrayList contacts;
	public int totalContacts;
	public boolean loading;
	public boolean searchMode;
	public String queryString;
	public boolean editMode;
	public boolean contactsChanged;
	public HashMap contactMap;

	public final void loadContacts()
	{
		// Nothing in this class clears loading, so an attach made while a load runs starts no
		// second task.
		if (loading) return;
		loading = true;
		int _id = 19;
		new ViewModelTask2(_id, this).execute(new Void[0]);
	}

	@Override
	public final void onContactsChanged()
	{
		contactsChanged = true;
	}

	@Override
	public final void onGroupsChanged() {
	}

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((MyContactsView) baseView);
		loadContacts();
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		contacts = new ArrayList();
		// loading always starts false, even though onSaveInstanceState writes it.
		loading = false;
		totalContacts = 0;
		queryString = null;
		searchMode = false;
		editMode = false;
		contactsChanged = false;
		contactMap = new HashMap();
		if (presentStateBundle != null)
		{
			totalContacts = presentStateBundle.getInt("total_contacts");
			searchMode = presentStateBundle.getBoolean("search_mode");
			queryString = presentStateBundle.getString("query_string");
			editMode = presentStateBundle.getBoolean("edit_mode");
			contactsChanged = presentStateBundle.getBoolean("contacts_changed");
		}
		AppRegistry.getInstance().addPracticeListener(this);
	}

	@Override
	public final void onDestroy()
	{
		AppRegistry.getInstance().removePracticeListener(this);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean("loading", loading);
		outState.putInt("total_contacts", totalContacts);
		outState.putBoolean("search_mode", searchMode);
		outState.putString("query_string", queryString);
		outState.putBoolean("edit_mode", editMode);
		outState.putBoolean("contacts_changed", contactsChanged);
	}
}
