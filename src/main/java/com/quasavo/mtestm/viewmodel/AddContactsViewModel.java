/*
 * Tracks the contacts list, its total, the search query and a finished flag, and shows them on the
 * add-contacts screen. onCreate registers the model as a practice listener and onDestroy removes
 * it. loadContacts starts a ViewModelTask2, and onContactsChanged marks the work finished.
 * refreshView binds the list to the adapter and prints the total.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.MultiTypeAdapter2;

import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.AddContactsActivity;

import listener.PracticeListener;

import app.util3.ViewUtilsBase;
import app.view.AddContactsView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the contacts list and its total count. Loading runs through ViewModelTask2 and is listened
 * for on AppRegistry.
 */
public class AddContactsViewModel extends AbstractViewModel implements PracticeListener {

    public ArrayList contacts;
    public int totalContacts;
    public boolean loading;
    public String queryString;
    /**
     * Set when onContactsChanged fires; onCreate resets it.
     */
    public boolean finished;

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {
        contacts = new ArrayList();
        loading = false;
        totalContacts = 0;
        queryString = null;
        finished = false;

        if (savedState != null) {
            // No load task survives recreation, so the saved flag is not carried over.
            loading = false;
            // The total and query outlive recreation, but the contacts list starts empty again.
            totalContacts = savedState.getInt("total_contacts");
            queryString = savedState.getString("query_string");
        }

        AppRegistry.getInstance().addPracticeListener(this);
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removePracticeListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle instanceState) {
        instanceState.putBoolean("loading", loading);
        instanceState.putInt("total_contacts", totalContacts);
        instanceState.putString("query_string", queryString);
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((AddContactsView) view);
        // Every attach redraws the screen from the current fields.
        refreshView();
    }

    public final void loadContacts() {
        // The flag blocks a second load while one is running.
        if (loading) return;

        loading = true;
        if (view != null) {
            ((AddContactsView) view).startIndicatorWithMessage();
        }

        // When ViewUtilsBase is not initialized, getExamManager is called before the task starts,
        // and its result is not kept.
        if (!ViewUtilsBase.isInitialized()) {
            ViewUtilsBase.getExamManager();
        }

        // Runs ViewModelTask2 with code 2 on this model. Nothing in this method clears loading
        // again.
        new ViewModelTask2(2, this).execute(new Void[0]);
    }

    @Override
    public final void onGroupsChanged() {
    }

    @Override
    public final void onContactsChanged() {
        finished = true;
    }

    public final void refreshView() {
        if (view == null) {
            return;
        }

        AddContactsActivity v = (AddContactsActivity) view;
        MultiTypeAdapter2 adapter = v.contactAdapter;
        adapter.data = contacts;
        adapter.notifyDataSetChanged();
        // Locale.US fixes how the number in the total is formatted, whatever the device locale.
        v.countText.setText(String.format(Locale.US, v.getString(2131820929), ((AddContactsViewModel) v.getViewModel()).totalContacts));
    }
}
