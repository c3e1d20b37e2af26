/*
 * Loads a group's notices page by page through LoadGroupNoticesTask, which starts on attach unless
 * a load is already running. onCreate takes the group id and edit permission from the extras,
 * restores the paging values and the list, and adds the model to a shared registry list. onDestroy
 * takes the model out of that list.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.task2.LoadGroupNoticesTask;
import app.view.GroupNoticesActivityView;

import com.quasavo.mtestm.AppRegistry;

import java.util.ArrayList;

/**
 * Paged notices for one group, held in AppRegistry.groupNoticesViewModels from restoreState until
 * detachView.
 */
public class GroupNoticesViewModel extends AbstractViewModel {

    public int start;
    public boolean loading = false;
    public boolean noMoreData;
    public boolean canEdit;
    public ArrayList notices;
    public String groupId;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((GroupNoticesActivityView) view);

        // A reattach while a task is running does not start a second one.
        if (loading) return;
        loading = true;
        final LoadGroupNoticesTask task = new LoadGroupNoticesTask(this, 0);
        task.execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
        ArrayList listeners = AppRegistry.getInstance().groupNoticesViewModels;
        if (listeners.contains(this)) {
            listeners.remove(this);
        }
    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        notices = null;
        start = -1;
        noMoreData = false;
        // canEdit stays true only when there are no extras; with extras present, a missing
        // ARG_CAN_EDIT reads as false.
        canEdit = true;
        if (extras != null) {
            groupId = extras.getString("ARG_GROUP_ID");
            canEdit = extras.getBoolean("ARG_CAN_EDIT");
        }
        // Saved paging values override the defaults; loading stays true only while this instance runs a task.
        if (state != null) {
            start = state.getInt("start");
            noMoreData = state.getBoolean("no_more_data");
            loading = loading && state.getBoolean("loading");
            notices = (ArrayList)state.getSerializable("list");
        }
        ArrayList listeners = AppRegistry.getInstance().groupNoticesViewModels;
        // The contains check keeps the model from appearing twice if onCreate runs again on the
        // same instance.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putInt("start", start);
        state.putBoolean("no_more_data", noMoreData);
        state.putBoolean("loading", loading);
        state.putSerializable("list", notices);
    }
}
