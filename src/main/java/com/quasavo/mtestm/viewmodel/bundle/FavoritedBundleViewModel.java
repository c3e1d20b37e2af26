/*
 * Holds a page cursor, paging flags and a bundle list for a bundle list screen, and hands that
 * list to the attached view. onCreate resets the cursor, flags and page size, then restores the
 * cursor, end flag and list from saved state under the keys onSaveInstanceState writes. attachView
 * pushes the current list to the view right away.
 */
package com.quasavo.mtestm.viewmodel.bundle;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import java.util.ArrayList;

import app.view.bundle.BundleListView;

public class FavoritedBundleViewModel extends AbstractViewModel {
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
        ViewUtilsBase.getAccount().userId();

        if (args != null && args.get("ARG_USER_ID") != null) {
            args.getString("ARG_USER_ID");
        }

        if (savedInstanceState != null) {
            this.start = savedInstanceState.getInt("start");
            this.noMoreData = savedInstanceState.getBoolean("no_more_data");
            // getSerializable yields null when nothing was saved under the key, and the cast
            // passes that null through, so bundles stays null.
            this.bundles = (ArrayList) savedInstanceState.getSerializable("mBundles");
        }
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", this.start);
        outState.putBoolean("no_more_data", this.noMoreData);
        // loading is written here but onCreate never reads it back, so a restored model starts
        // with loading false.
        outState.putBoolean("loading", this.loading);
        outState.putSerializable("mBundles", this.bundles);
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((BundleListView) view);
        pushBundles();
    }

    public final void pushBundles() {
        // Without a view there is nowhere to deliver the list; attachView calls this again once a
        // view is set.
        if (this.view == null) {
            return;
        }

        ((BundleListView) this.view).onDataLoaded(this.bundles);
    }
}
