/*
 * Holds a paged, searchable member list for one joined group. onCreate resets the paging state,
 * reads the group id, restores start, noMoreData and the list from saved state, and registers for
 * data-update callbacks until onDestroy. Every attachView and every non-expired account change
 * calls loadMembers, which starts a JoinedGroupMemberTask unless loading is true. An expired
 * account closes the screen instead.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.task2.JoinedGroupMemberTask;
import app.util3.ViewUtilsBase;
import app.view.MyJoinedGroupMemberView;

import com.quasavo.mtestm.AppRegistry;

import listener.DataUpdateListener;

import java.util.ArrayList;

public class MyJoinedGroupMemberViewModel extends AbstractViewModel implements DataUpdateListener{
    public boolean loading;
    public ArrayList members;
    public int start;
    public boolean noMoreData;
    public String searchKey;
    public String groupId;
    public boolean memberFlag;
    
	@Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        loading = false;
        members = null;
        // A null list and start of -1 are the fresh state; saved values overwrite them below.
        start = -1;
        noMoreData = false;
        // searchKey and memberFlag are not saved, so they reset to empty and false on recreation.
        searchKey = "";
        memberFlag = false;
        if (arguments != null) {
            groupId = arguments.getString("group_id");
        }
        if (savedInstanceState!= null) {
            start = savedInstanceState.getInt("start");
            noMoreData = savedInstanceState.getBoolean("no_more_data");
            // No task survives recreation, so the saved loading flag is not restored.
            loading = false;
            members = (ArrayList) savedInstanceState.getSerializable("list");
        }
        AppRegistry.getInstance().addDataUpdateListener(this);
    }
    
    @Override
    public void attachView(BaseView view) {
        super.attachView((MyJoinedGroupMemberView)view);
        // No loaded flag guards this, so each attach asks for a load; only the loading check stops
        // a duplicate task.
        loadMembers();
    }
    
    @Override
    public void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
    }
    
    @Override
    public void onAccountChanged() {
        if (ViewUtilsBase.getAccount().isExpired()) {
            if (view != null) {
                ((MyJoinedGroupMemberView)view).finish();
            }
        } else {
            loadMembers();
        }
    }

    @Override
    public void onAccountUpdated() {

    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keys must match those read in onCreate ("start", "no_more_data", "list"); "loading" is
        // written but not read back.
        savedInstanceState.putInt("start", start);
        savedInstanceState.putBoolean("no_more_data", noMoreData);
        savedInstanceState.putBoolean("loading", loading);
        savedInstanceState.putSerializable("list", members);
    }
    
    public void loadMembers() {
        // The loading flag blocks this while a task is running.
        if (loading) return;
        loading = true;
        new JoinedGroupMemberTask(this, 0).start();
    }
}
