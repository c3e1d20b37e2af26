/*
 * Backs the screen listing groups the user created. onCreate reads the group id and registers this
 * model with AppRegistry as a data-update listener and in its myCreatedGroupViewModels list, and
 * onDestroy undoes both. attachView and any non-expired account change call loadCreatedGroups,
 * which shows the view's indicator and starts a MyCreatedGroupTask. An expired account closes the
 * screen instead of loading.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.data.property.GroupItem;
import app.task2.MyCreatedGroupTask;
import app.util3.ViewUtilsBase;
import app.view.MyCreatedGroupView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.common.MTOGroup;

import listener.DataUpdateListener;

public class MyCreatedGroupViewModel extends AbstractViewModel implements DataUpdateListener{
    public String groupId;
    public MTOGroup group;
    public String groupTitle;
    public String groupName;
    public String groupLogo;
    public String groupCode;
    public String description;
    public GroupItem adapter;
    /**
     * Guard read by loadCreatedGroups; while true, further load requests are ignored.
     */
    public boolean loading = false;
    public int start;
    public int pageSize;

	@Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        start = 0;
        if (arguments != null) {
            groupId = arguments.getString("group_id");
        }
        // Pairs with the removal in onDestroy; every registration made here is undone there.
        AppRegistry.getInstance().addDataUpdateListener(this);
        // The contains check stops a repeated onCreate from putting this model in the list twice.
        if (!AppRegistry.getInstance().myCreatedGroupViewModels.contains(this)) {
            AppRegistry.getInstance().myCreatedGroupViewModels.add(this);
        }
    }

	@Override
    public void onAccountChanged() {
        // With no view attached, an expired account changes nothing here.
        if (ViewUtilsBase.getAccount().isExpired()) {
            if (view != null) {
                ((MyCreatedGroupView) view).finish();
            }
        } else {
            loadCreatedGroups();
        }
    }

    @Override
    public void onAccountUpdated() {

    }

    @Override
    public void attachView(BaseView view) {
        super.attachView((MyCreatedGroupView)view);
        loadCreatedGroups();
    }
    
    @Override
    public void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
        if (AppRegistry.getInstance().myCreatedGroupViewModels.contains(this)) {
            AppRegistry.getInstance().myCreatedGroupViewModels.remove(this);
        }
    }

    public void loadCreatedGroups() {
        // Repeated attaches or account changes while a task is marked running start no second,
        // overlapping task.
        if (loading) {
            return;
        }
        loading = true;
        if (view != null) {
            ((MyCreatedGroupView)view).startIndicatorWithMessage();
        }
        new MyCreatedGroupTask(this, 0).start();
    }
}
