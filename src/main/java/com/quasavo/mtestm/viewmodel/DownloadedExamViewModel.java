/*
 * Holds the paging state and item list for a downloaded-exams list and pushes the list into the
 * activity's adapter. onCreate resets paging and picks the user, either the signed-in account or
 * one given in the arguments. Each attachView calls refreshList, which updates the adapter and the
 * load-more footer. refreshList then asks showGuideIfNeeded whether to open the exam menu popup.
 * The popup only opens for the signed-in user's own non-empty list, and only while the guide
 * preference is unset.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.DownloadedExamAdapter;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.DownloadedExamActivity;
import com.quasavo.mtestm.common.MTOPrefs;

import java.util.ArrayList;

import app.view.DownloadedExamView;

public class DownloadedExamViewModel extends AbstractViewModel {
    /**
     * Null until loaded. refreshList treats null as a failed load.
     */
    public ArrayList items;
    public int start;
    public int pageSize;
    public boolean noMoreData;
    public boolean loading;
    public String userId;

    public DownloadedExamViewModel() {}

    @Override
    public final void attachView(BaseView view) {
        super.attachView((DownloadedExamView) view);
        refreshList();
    }
    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        items = null;
        // A start of -1 marks that no page has been loaded yet.
        start = -1;
        noMoreData = false;
        loading = false;
        pageSize = 3;

        // Defaults to the signed-in account. A non-null ARG_USER_ID replaces it, so this screen
        // can also list another user's downloads.
        userId = ViewUtilsBase.getAccount().userId();
        if (args != null) {
            if (args.get("ARG_USER_ID") != null) {
                userId = args.getString("ARG_USER_ID");
            }
        }
    }


    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        savedState.putInt("start", this.start);
        savedState.putBoolean("no_more_data", this.noMoreData);
        savedState.putBoolean("loading", this.loading);
    }

    public final void showGuideIfNeeded() {
        // The guide needs four things: a non-empty list, the list's user matching the signed-in
        // account, the guide not yet shown, and an attached view.
        if (this.items != null && this.items.size() > 0
                && userId.compareTo(ViewUtilsBase.getAccount().userId()) == 0
                && !MTOPrefs.getIsDownloadedExamGuideShowed()) {
            if (this.view != null) {
                ((DownloadedExamActivity) this.view).showExamMenuPopup();
            }
        }
    }

    public final void refreshList() {
        if (this.view == null) return;
        ArrayList tail = this.items;
        DownloadedExamActivity activity = (DownloadedExamActivity) this.view;
        activity.swipeRefreshLayout.setRefreshing(false);
        DownloadedExamAdapter adapter = activity.adapter;
        // Null items show the load-more failure state. An empty list still counts as a success.
        if (tail == null) {
            activity.loadMoreShowFail();
        } else {
            adapter.items = tail;
            adapter.notifyDataSetChanged();
            // The footer's flag is the opposite of noMoreData, so loading more is offered only
            // while more data may exist.
            if (activity.<DownloadedExamViewModel>getViewModel().noMoreData) {
                activity.loadMoreShowSuccess(false);
            } else {
                activity.loadMoreShowSuccess(true);
            }
        }
        // Runs after every refresh, including a failed one, although the guide then sees null
        // items and does nothing.
        showGuideIfNeeded();
    }

}
