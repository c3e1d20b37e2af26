/*
 * Holds the paged follower list of one user and starts LoadUserFollowersTask to fetch it. onCreate
 * resets the paging fields, takes the user id from the arguments or the saved state, and registers
 * the model with AppRegistry for data updates; onDestroy removes it again. A load starts on every
 * attachView and on each account change, except that an expired account closes the screen instead.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.util3.ViewUtilsBase;
import app.view.UserFollowersView;

import com.quasavo.mtestm.AppRegistry;

import app.task2.LoadUserFollowersTask;

import listener.DataUpdateListener;

import java.util.ArrayList;

public class UserFollowersViewModel extends AbstractViewModel implements DataUpdateListener {

    public ArrayList followers;
    public int start;
    public boolean noMoreData;
    public String errorMessage;
    public boolean loadFailed;
    public boolean loading;
    public String userId;
    public boolean searchMode;
    // The search text typed in the search bar; empty lists every user.
    public String filter = "";

    @Override
    public final void onAccountUpdated() {
    }

    @Override
    public final void onAccountChanged() {
        // An expired account closes the screen instead of reloading the list.
        if (ViewUtilsBase.getAccount().isExpired()) {
            BaseView baseView = this.view;
            if (baseView != null) {
                ((UserFollowersView) baseView).finish();
            }
            return;
        }
        loadFollowers();
    }

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UserFollowersView) baseView);
        loadFollowers();
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        this.loading = false;
        this.followers = null;
        this.start = -1;
        this.noMoreData = false;
        this.errorMessage = "";
        this.loadFailed = false;
        this.userId = bundle.getString("ARG_USER_ID");
        // After recreation, the saved user id replaces the one from the arguments.
        if (bundle2 != null) {
            this.userId = bundle2.getString("user_id");
        }
        // This registration pairs with the removal in onDestroy, so updates stop reaching the
        // model once it is destroyed.
        AppRegistry.getInstance().addDataUpdateListener(this);
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeDataUpdateListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putString("user_id", this.userId);
    }

    public final void loadFollowers() {
        // The loading flag drops repeat calls while it is set. Apart from onCreate, nothing in
        // this class clears it.
        if (!this.loading) {
            this.loading = true;
            new LoadUserFollowersTask(this, 0).executeTask(new Void[0]);
        }
    }
}
