/*
 * Holds the paged list of users that one user follows and starts LoadUserFollowsTask to fetch it.
 * onCreate resets the paging state, picks the user id (saved value over the argument) and
 * registers for data updates, which onDestroy removes. Each attachView and each account change
 * starts a load, unless the account has expired, which finishes the view instead.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.util3.ViewUtilsBase;
import app.view.UserFollowsView;

import com.quasavo.mtestm.AppRegistry;

import app.task2.LoadUserFollowsTask;

import listener.DataUpdateListener;

import java.util.ArrayList;

public class UserFollowsViewModel extends AbstractViewModel implements DataUpdateListener {

    public ArrayList following;
    public int start;
    public boolean noMoreData;
    public String errorMessage;
    public boolean loadFailed;
    public boolean loading;
    public boolean searchMode;
    // The search text typed in the search bar; empty lists every user.
    public String filter = "";
    public String userId;

    @Override
    public final void onAccountUpdated() {
    }

    @Override
    public final void onAccountChanged() {
        // When the account has expired, the screen is closed and no reload is started.
        if (ViewUtilsBase.getAccount().isExpired()) {
            BaseView baseView = this.view;
            if (baseView != null) {
                ((UserFollowsView) baseView).finish();
            }
            return;
        }
        loadFollows();
    }

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UserFollowsView) baseView);
        loadFollows();
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        this.loading = false;
        this.following = null;
        this.start = -1;
        this.noMoreData = false;
        this.errorMessage = "";
        this.loadFailed = false;
        this.userId = bundle.getString("ARG_USER_ID");
        // On recreation, the saved user id overrides ARG_USER_ID.
        if (bundle2 != null) {
            this.userId = bundle2.getString("user_id");
        }
        // Registration is undone in onDestroy, keeping the listener list in step with this model's
        // lifetime.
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

    public final void loadFollows() {
        // The loading guard prevents a second task while one is marked running. Apart from
        // onCreate, this class never resets the flag.
        if (!this.loading) {
            this.loading = true;
            new LoadUserFollowsTask(this, 0).executeTask(new Void[0]);
        }
    }
}
