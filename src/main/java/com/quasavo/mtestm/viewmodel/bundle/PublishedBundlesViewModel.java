/*
 * Loads a user's published bundles and shows them in a swipe-refresh list. onCreate takes the
 * account's user id unless args name another user, and registers the model in the app-wide local
 * exam listener list; onDestroy removes it again. Adding or removing a local exam reloads from the
 * first page through loadPage, which runs a ListLoadTask. pushBundles hands the list, or a failure
 * state, to the activity.
 */
package com.quasavo.mtestm.viewmodel.bundle;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;

import listener.LocalExamListener;

import java.util.ArrayList;

import app.feedback.IndicatorView;

import loaders.ListLoadTask;

public class PublishedBundlesViewModel extends AbstractViewModel implements LocalExamListener {

    public String userId;

    public int start;
    public boolean noMoreData;
    public boolean loading;

    public int pageSize;

    public ArrayList bundles;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        this.bundles = null;
        this.start = -1;
        this.noMoreData = false;
        this.loading = false;
        this.pageSize = 3;
        this.userId = ViewUtilsBase.getAccount().userId();

        if (args != null && args.get("ARG_USER_ID") != null) {
            this.userId = args.getString("ARG_USER_ID");
        }

        ArrayList list = AppRegistry.getInstance().localExamListeners;
        // The contains check keeps the model from being registered twice if onCreate runs again on
        // the same instance.
        if (!list.contains(this)) {
            list.add(this);
        }
    }

    @Override
    public final void onDestroy() {
        ArrayList list = AppRegistry.getInstance().localExamListeners;
        if (list.contains(this)) {
            list.remove(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", this.start);
        outState.putBoolean("no_more_data", this.noMoreData);
        outState.putBoolean("loading", this.loading);
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((IndicatorView) view);
        pushBundles();
    }

    public final void loadPage() {
        // The cursor and end flag are reset before the loading check, so a call made during a
        // running load still rewinds the paging state even though no new task starts.
        this.start = -1;
        this.noMoreData = false;

        if (this.loading)
            return;

        this.loading = true;
        new ListLoadTask(this, 0).execute(new Void[0]);
    }

    public final void pushBundles() {
        if (this.view == null) {
            return;
        }

        IndicatorView view = (IndicatorView) this.view;
        ArrayList data = this.bundles;
        PublishedBundlesActivity activity = (PublishedBundlesActivity)view;
        // The refresh spinner stops in both outcomes. A null list is shown as a failed load;
        // otherwise load-more stays enabled only while noMoreData is false.
        activity.swipeRefreshLayout.setRefreshing(false);
        if (data == null) {
            activity.loadMoreShowFail();
        } else {
            activity.downAdapter.items = data;
            activity.downAdapter.notifyDataSetChanged();

            boolean enabled = !((PublishedBundlesViewModel) activity.getViewModel()).noMoreData;
            activity.loadMoreShowSuccess(enabled);
        }
    }

    @Override
    public final void onLocalExamAdded(String userId) {
        this.loadPage();
    }

    @Override
    public final void onLocalExamRemoved(String userId) {
        this.loadPage();
    }
}
