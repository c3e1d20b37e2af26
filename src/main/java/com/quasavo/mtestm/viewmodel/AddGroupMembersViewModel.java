/*
 * Keeps the member list, a member map, the group id from the arguments and the search state for
 * adding members to a group. Attaching a view starts a ViewModelTask2 load, guarded by the loading
 * flag so that a load already running is not started twice.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.view.AddGroupMembersView;

import java.util.ArrayList;
import java.util.HashMap;

public class AddGroupMembersViewModel extends AbstractViewModel {

    public ArrayList members;
    public boolean loading;
    public String groupId;
    public HashMap memberMap;
    public String queryString;
    public boolean searchMode;

    @Override
    public final void onCreate(Bundle arguments, Bundle savedState) {
        members = new ArrayList();
        loading = false;
        queryString = null;
        searchMode = false;
        memberMap = new HashMap();

        if (arguments != null) {
            // Stays null when no arguments arrive.
            groupId = arguments.getString("ARG_GROUP_ID");
        }

        if (savedState != null) {
            searchMode = savedState.getBoolean("search_mode");
            // Search mode and query outlive recreation; members and memberMap start empty.
            queryString = savedState.getString("query_string");
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle instanceState) {
        instanceState.putBoolean("loading", loading);
        instanceState.putBoolean("search_mode", searchMode);
        instanceState.putString("query_string", queryString);
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((AddGroupMembersView) view);
        // Runs on every attach, including after recreation, and the loading guard skips it while a
        // task is running.
        loadMembers();
    }


    public final void loadMembers() {
        if (loading) return;

        loading = true;

        // Uses the same task class as contacts loading, but with code 3 instead of 2.
        new ViewModelTask2(3, this).execute(new Void[0]);
    }
}
