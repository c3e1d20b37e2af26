/*
 * Tracks the members of one contact group for a group members screen and reloads them through a
 * ViewModelTask2 on each attach. The model stays registered as a practice listener for its whole
 * lifetime and records group changes in groupsChanged. groupsChanged, editMode and totalContacts
 * survive a Bundle save. The contacts list and the member map are not saved and start empty after
 * recreation.
 */
package com.quasavo.mtestm.viewmodel;

import app.async.ViewModelTask2;
import app.util3.ViewUtilsBase;
import app.view.GroupMembersActivityView;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.common.MTOInteger;

import listener.PracticeListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupMembersViewModel extends AbstractViewModel implements PracticeListener {

    public String groupId;
    public int totalContacts;
    public boolean loading;
    public boolean editMode;
    public boolean groupsChanged;
    public ArrayList contacts;
    public HashMap groupMembers;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((GroupMembersActivityView) view);
        loadMembers();
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removePracticeListener(this);
    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        // After onCreate both collections are empty rather than null, so they can be read before
        // the first load finishes.
        contacts = new ArrayList();
        loading = false;
        totalContacts = 0;
        editMode = false;
        groupsChanged = false;
        groupMembers = new HashMap();
        if (extras != null) {
            groupId = extras.getString("ARG_GROUP_ID");
        }
        if (state != null) {
            // A load running at save time does not survive recreation; attachView starts a new one.
            loading = false;
            totalContacts = state.getInt("total_contacts");
            editMode = state.getBoolean("edit_mode");
            groupsChanged = state.getBoolean("groups_changed");
        }
        // Pairs with removePracticeListener in onDestroy, so group-change callbacks stop with the
        // model.
        AppRegistry.getInstance().addPracticeListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putBoolean("loading", loading);
        state.putInt("total_contacts", totalContacts);
        state.putBoolean("edit_mode", editMode);
        state.putBoolean("groups_changed", groupsChanged);
    }

    @Override
    public final void onContactsChanged() {
    }

    @Override
    public final void onGroupsChanged() {
        // The flag only records that a change happened; it is saved and restored so that a
        // recreation does not lose it.
        groupsChanged = true;
    }

    public final int getMemberCount() {
        MTOInteger count = new MTOInteger();
        // The count comes back through the MTOInteger out-parameter rather than as a return value.
        ViewUtilsBase.getContactManager().localGetContactGroupMemberCount(groupId, count);
        return count.value;
    }

    public final void loadMembers() {
        // A call while loading is true does nothing, so repeated attaches do not stack tasks.
        if (loading) return;
        loading = true;
        final ViewModelTask2 task = new ViewModelTask2(13, this);
        task.execute(new Void[0]);
    }
}
