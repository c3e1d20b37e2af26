/*
 * Backs the user's group list. onCreate starts an empty list, restores edit mode and the
 * groups-changed mark from saved state, and registers for practice callbacks until onDestroy.
 * Every attachView calls loadGroups, which starts a ViewModelTask2 built with 20 and this model
 * unless loading is already true. onGroupsChanged only sets groupsChanged and starts nothing
 * itself.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;

import listener.PracticeListener;

import java.util.ArrayList;

import app.view.MyGroupsView;

public class MyGroupsViewModel extends AbstractViewModel implements PracticeListener{
    public boolean loading;
    public boolean editMode;
    public boolean groupsChanged;
    public ArrayList groups;

	@Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        // groups begins as an empty list, not null, and is never saved, so a recreated model
        // starts with no groups.
        groups = new ArrayList();
        loading = false;
        editMode = false;
        groupsChanged = false;
        if (savedInstanceState != null) {
            editMode = savedInstanceState.getBoolean("edit_mode");
            groupsChanged = savedInstanceState.getBoolean("groups_changed");
        }
        AppRegistry.getInstance().addPracticeListener(this);
    }

	@Override
    public void onDestroy() {
        AppRegistry.getInstance().removePracticeListener(this);
    }
    
    @Override
    public void attachView(BaseView view) {
        super.attachView((MyGroupsView)view);
        loadGroups();
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
        // loading is written here, but onCreate never reads it back.
        outState.putBoolean("loading", loading);
        outState.putBoolean("edit_mode", editMode);
        outState.putBoolean("groups_changed", groupsChanged);
    }

    @Override
    public void onContactsChanged() {

    }

    @Override
    public void onGroupsChanged() {
        groupsChanged = true;
    }
    
    public void loadGroups() {
        if (loading) {
            return;
        }
        loading = true;
        new ViewModelTask2(20, this).start();
    }
}
