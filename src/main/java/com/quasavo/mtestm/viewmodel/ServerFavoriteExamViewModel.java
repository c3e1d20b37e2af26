/*
 * Holds the paging state of a favorites list and pushes its item list into the
 * ServerFavoriteExamActivity's adapter. attachView binds right away, and onCreate resets items to
 * null, so a bind before any load shows the load-more failure state.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.activity.ServerFavoriteExamActivity;

import adapter.MultiTypeAdapter;

import java.util.ArrayList;

import app.view.ServerFavoriteExamBaseView;

public class ServerFavoriteExamViewModel extends AbstractViewModel {

    public boolean loading;
    public int start;
    public boolean noMoreData;

    public ArrayList items;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ServerFavoriteExamBaseView) view);

        bindFavorites();
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        items = null;
        // Starts at -1 when the view model is created.
        start = -1;
        noMoreData = false;
        loading = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        outState.putBoolean("loading", loading);
    }

    public final void bindFavorites() {
        if (view == null) {
            return;
        }
        ServerFavoriteExamActivity activity = (ServerFavoriteExamActivity) (ServerFavoriteExamBaseView) view;
        activity.refreshLayout.setRefreshing(false);
        // A null list means no data, so the failure display is shown instead of an empty list.
        if (items == null) {
            activity.loadMoreShowFail();
        } else {
            MultiTypeAdapter adapter = activity.adapter;
            // The adapter receives this same list instance, not a copy.
            adapter.items = items;
            adapter.notifyDataSetChanged();
            // Load-more success is shown with false once noMoreData is set, and with true while
            // more data may follow.
            if (((ServerFavoriteExamViewModel) activity.getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            } else {
                activity.loadMoreShowSuccess(true);
            }
        }
    }
}
