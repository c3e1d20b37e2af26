/*
 * Tracks the exams published by one user and shows them in PublishedExamActivity. The user
 * defaults to the signed-in account and can be replaced through the arguments; attachView calls
 * refreshView, which binds exams to the adapter, sets the load-more footer and then may show a
 * first-use guide when the list belongs to the signed-in user.
 */
package com.quasavo.mtestm.viewmodel;

import com.quasavo.mtestm.viewmodel.BaseViewModel;
import app.view.BaseView;

import adapter.DownloadedExamAdapter;

import android.os.Bundle;

import com.quasavo.mtestm.activity.PublishedExamActivity;
import com.quasavo.mtestm.common.MTOPrefs;

import java.util.ArrayList;

import app.util3.ViewUtilsBase;
import app.view.PublishedExamView;

public class PublishedExamViewModel extends BaseViewModel
{
    public int start;
    public boolean noMoreData;
    public boolean loading;
    public int pageCount;
    public ArrayList exams;

    public String userId;

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState)
    {
        // The null list marks that nothing has loaded yet, and refreshView shows the failure
        // footer for it instead of an empty list.
        exams = null;
        start = -1;
        noMoreData = false;
        loading = false;
        pageCount = 0;

        userId = ViewUtilsBase.getAccount().userId();

        if (args != null)
        {
            // Only a non-null "ARG_USER_ID" entry replaces the account's id.
            if (args.get("ARG_USER_ID") != null)
            {
                userId = args.getString("ARG_USER_ID");
            }
        }
    }

    @Override
    public final void onDestroy()
    {

    }

    @Override
    public final void onSaveInstanceState(Bundle saveState)
    {
        // Stores the paging fields under "start", "no_more_data" and "loading".
        saveState.putInt("start", start);
        saveState.putBoolean("no_more_data", noMoreData);
        saveState.putBoolean("loading", loading);
    }

    /**
     * 是否自己上传的试题
     * @return 是否自己上传的试题
     */
    public final boolean isOwnUser()
    {
        // compareTo returning 0 means the two ids are equal strings; "42" against "42" counts as
        // own, "42" against "042" does not.
        return userId.compareTo(ViewUtilsBase.getAccount().userId()) == 0;
    }

    /**
     * 根据需要显示向导
     */
    public final void showGuideIfNeeded()
    {
        // The guide needs a non-empty list, the signed-in user's own list, a preference saying it
        // was not shown yet, and an attached view.
        if (exams != null)
        {
            if (exams.size() > 0)
            {
                if (isOwnUser())
                {
                    boolean showed = MTOPrefs.getIsPublishedExamGuideShowed();
                    if (!showed && view != null)
                    {
                        ((PublishedExamActivity)view).showGuidePopup();
                    }
                }
            }
        }
    }

    @Override
    public final void attachView(BaseView owner)
    {
        super.attachView((PublishedExamView) owner);

        refreshView();
    }

    /**
     * 刷新视图
     */
    public final void refreshView()
    {
        if (view == null)
        {
            return;
        }

        PublishedExamActivity activity = (PublishedExamActivity)view;
        // The pull-to-refresh spinner is stopped first, whatever the load outcome.
        activity.refreshLayout.setRefreshing(false);

        if (exams == null)
        {
            activity.loadMoreShowFail();
        }
        else
        {
            DownloadedExamAdapter adapter = activity.adapter;
            // The adapter receives this same list object before it is notified.
            adapter.exams = exams;
            adapter.notifyDataSetChanged();

            // The footer state comes from the noMoreData flag of the activity's view model.
            if (((PublishedExamViewModel) activity.getViewModel()).noMoreData)
            {
                activity.loadMoreShowSuccess(false);
            }
            else
            {
                activity.loadMoreShowSuccess(true);
            }
        }

        showGuideIfNeeded();
    }
}
