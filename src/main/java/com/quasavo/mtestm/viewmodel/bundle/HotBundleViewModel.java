/*
 * Keeps two separately paged lists, hot and latest, and delivers the one queryMode selects to the
 * attached view. Each list has its own cursor and end flag, while one loading flag guards both.
 * setQueryMode switches lists and either reuses the cached list or starts a fetch through
 * loadBundles, which runs an ActionTask with this model. attachView and pushBundles deliver the
 * selected list.
 */
package com.quasavo.mtestm.viewmodel.bundle;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import answersheet.ActionTask;

import com.quasavo.mtestm.activity.bundle.HotBundleActivity;

import java.util.ArrayList;

import app.view.bundle.HotBundleView;

public class HotBundleViewModel extends AbstractViewModel {

    // 0 shows the hot bundles, any other value the latest ones
    public int queryMode;

    public int startHot;
    public boolean noMoreDataHot;

    public int startLatest;
    public boolean noMoreDataLatest;

    public boolean loading;

    /**
     * Neither list is written to saved state, so after a restore both are null and setQueryMode
     * fetches again.
     */
    public ArrayList hotBundles;
    public ArrayList latestBundles;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        this.hotBundles = null;
        this.latestBundles = null;
        // -1 is the cursor value that setQueryMode treats as not yet loaded.
        this.startHot = -1;
        this.startLatest = -1;
        this.noMoreDataHot = false;
        this.noMoreDataLatest = false;
        this.loading = false;

        this.queryMode = 0;

        if (args != null && args.get("ARG_QUERY_MODE") != null) {
            this.queryMode = args.getInt("ARG_QUERY_MODE");
        }

        if (savedInstanceState != null) {
            this.startHot = savedInstanceState.getInt("mStartHot");
            this.startLatest = savedInstanceState.getInt("mStartLatest");
            this.noMoreDataHot = savedInstanceState.getBoolean("mNoMoreDataHot");
            this.noMoreDataLatest = savedInstanceState.getBoolean("mNoMoreDataLatest");
            // Saved state reaches onCreate only for a new model instance, where no task is running.
            this.loading = false;
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("mStartHot", this.startHot);
        outState.putInt("mStartLatest", this.startLatest);
        outState.putBoolean("mNoMoreDataHot", this.noMoreDataHot);
        outState.putBoolean("mNoMoreDataLatest", this.noMoreDataLatest);
        outState.putBoolean("loading", this.loading);
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((HotBundleView) view);
        pushBundles();
    }

    public final void loadBundles() {
        // Only one task runs at a time. While loading is true, calls are dropped.
        if (this.loading)
            return;

        this.loading = true;
        // Kind 23 is ActionTask's hot-bundle fetch (TASK_FETCH_HOT_BUNDLES).
        ActionTask task = new ActionTask(this, 23);
        task.execute(new Void[0]);
    }

    public final void setQueryMode(int value) {
        this.queryMode = value;
        if (value == 0) {
            // A cursor of -1 or a missing list forces a fetch from the start. For example, after a
            // restore startHot may be 20 while hotBundles is null, so startHot is reset to -1 and
            // loadBundles runs.
            if (this.startHot == -1 || this.hotBundles == null) {
                this.startHot = -1;
                loadBundles();
            } else {
                // Both cursor and list are present, so the view gets the cached list without a new
                // task.
                pushBundles();
            }
        } else {
            if (this.startLatest == -1 || this.latestBundles == null) {
                this.startLatest = -1;
                loadBundles();
            } else {
                pushBundles();
            }
        }
    }

    public final void pushBundles() {
        if (this.view == null) {
            return;
        }

        // The view is cast to HotBundleActivity to reach onDataLoaded, so any HotBundleView
        // attached here must be that activity or the cast throws.
        if (this.queryMode == 0) {
            ((HotBundleActivity) (HotBundleView) this.view).onDataLoaded(this.hotBundles);
        } else {
            ((HotBundleActivity) (HotBundleView) this.view).onDataLoaded(this.latestBundles);
        }
    }
}
