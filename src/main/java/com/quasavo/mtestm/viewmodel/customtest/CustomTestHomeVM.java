/*
 * Drives the paged list of custom tests on the home screen. reload resets the paging state and
 * starts a LoadTask unless a load is already running, and setShowItems pushes the loaded items
 * into the activity's adapter and load-more footer. The instance registers as a theme listener in
 * onCreate and leaves in onDestroy, and each data change triggers a reload.
 */
package com.quasavo.mtestm.viewmodel.customtest;

import contracts.CustomTestHomeListener;
import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import tasks.LoadTask;
import adapter.MultiTypeAdapter;

import android.os.Bundle;

import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.AppRegistry;

import listener.ThemeListener;

import java.util.ArrayList;

public class CustomTestHomeVM extends AbstractViewModel implements ThemeListener {
    @Override
    public final void attachView(BaseView view) {
        super.attachView((CustomTestHomeListener) view);
        // Rendering on attach lets a recreated activity show items that were already loaded;
        // before the first load items is null and the failed footer is shown.
        setShowItems();
    }

    //logic
    public ArrayList<Object> items;
    public int start;
    public boolean noMoreData;
    public boolean loading;
    public int pageSize;

    @Override
    public final void onCreate(Bundle bundle, Bundle savedState) {
        items = null;
        // -1 marks that no page has been loaded yet, and reload resets the offset to it.
        start = -1;
        noMoreData = false;
        loading = false;
        pageSize = 3;
        
        //effect
        ArrayList targets = AppRegistry.getInstance().themeListeners;
        if (!targets.contains(this)) {
            targets.add(this);
        }
    }

    @Override
    public final void onDestroy() {
        ArrayList targets = AppRegistry.getInstance().themeListeners;
        if (targets.contains(this)) {
            targets.remove(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // These values are saved, but onCreate resets them and does not read them back.
        bundle.putInt("start", start);
        bundle.putBoolean("no_more_data", noMoreData);
        bundle.putBoolean("loading", loading);
    }

    //app-specified
    @Override
    public final void onDataChanged() {
        reload();
    }

    public final void reload() {
        start = -1;
        noMoreData = false;
        // While loading is set, a second reload only resets the paging fields and starts no new
        // task, so the flag must be cleared when a load finishes before another reload can run.
        if (!loading) {
            loading = true;
            new LoadTask(this, 0).execute(new Void[0]);
        }
    }

    /**
     * show loaded list
     */
    public final void setShowItems() {
        if (view == null)
            return;

        ArrayList<Object> items = this.items;
        CustomTestHomeActivity activity = (CustomTestHomeActivity)(CustomTestHomeListener) view;
        // The pull-to-refresh spinner is stopped whether or not the load produced items.
        activity.refreshLayout.setRefreshing(false);
        if (items == null) {
            activity.loadMoreShowFail();
        } else {
            MultiTypeAdapter adapter = activity.listAdapter;
            adapter.items = items;
            adapter.notifyDataSetChanged();
            // Passing true tells the footer that more pages may follow.
            if ((activity.<CustomTestHomeVM>getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            } else {
                activity.loadMoreShowSuccess(true);
            }
        }
    }
}
