/*
 * Holds the paged notice list and pushes it to the notices activity. onCreate sets the list to
 * null and resets the paging fields. attachView then calls showNotices, which stops the refresh
 * spinner and either reports a failed load when the list is null, or hands the list to the adapter
 * and tells the activity whether more pages remain.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import views.UserNoticesView;

import com.quasavo.mtestm.activity.UserNoticesActivity;

import java.util.ArrayList;

import adapter.MultiTypeAdapter;

public class UserNoticesViewModel extends AbstractViewModel {

    public ArrayList notices;
    public int start;
    public boolean noMoreData;
    public boolean loading;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UserNoticesView) baseView);
        showNotices();
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        this.notices = null;
        this.start = -1;
        this.noMoreData = false;
        this.loading = false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("start", this.start);
        bundle.putBoolean("no_more_data", this.noMoreData);
        bundle.putBoolean("loading", this.loading);
    }

    public final void showNotices() {
        BaseView baseView = this.view;
        if (baseView != null) {
            UserNoticesView noticesView = (UserNoticesView) baseView;
            ArrayList notices = this.notices;
            UserNoticesActivity activity = (UserNoticesActivity) noticesView;
            activity.refreshLayout.setRefreshing(false);
            // A null list, as right after onCreate, is shown as a failed load.
            if (notices == null) {
                activity.loadMoreShowFail();
            } else {
                MultiTypeAdapter adapter = activity.adapter;
                // The adapter takes the same list object rather than a copy, and
                // notifyDataSetChanged redraws every row.
                adapter.items = notices;
                adapter.notifyDataSetChanged();
                // The flag passed to loadMoreShowSuccess is the inverse of noMoreData, read back
                // through the activity's view model.
                if (((UserNoticesViewModel) activity.getViewModel()).noMoreData) {
                    activity.loadMoreShowSuccess(false);
                } else {
                    activity.loadMoreShowSuccess(true);
                }
            }
        }
    }

}
