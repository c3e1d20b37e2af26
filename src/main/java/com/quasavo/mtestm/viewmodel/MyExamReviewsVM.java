/*
 * Holds the paged list of exam reviews and pushes it into MyExamReviewsActivity. onCreate resets
 * the paging fields, restores them from saved state when present, and registers for exam sync
 * callbacks until onDestroy. attachView calls showReviews only when no load is marked running.
 * showReviews stops the refresh spinner, then either shows the load-more failure for a null list
 * or sets the adapter items and chooses the footer from noMoreData. onReviewChanged patches one
 * review into the adapter without touching the stored list.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.data.property.ExamReview;
import app.view.MyExamReviewsView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.MyExamReviewsActivity;

import listener.ExamSyncListener;

import java.util.ArrayList;

/**
 * Paged review list. The list, start and noMoreData survive recreation through onSaveState
 * and onCreate; loading restarts as false because no load survives recreation.
 */
public class MyExamReviewsVM extends AbstractViewModel implements ExamSyncListener {
    public int start;
    public boolean noMoreData;
    public boolean loading;
    public ArrayList reviews;

	@Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        // Fresh state is a null list and start of -1; restored values below replace these.
        reviews = null;
        start = -1;
        noMoreData = false;
        loading = false;
        if (savedInstanceState != null) {
            start = savedInstanceState.getInt("start");
            noMoreData = savedInstanceState.getBoolean("no_more_data");
            // No load task survives recreation, so loading is not restored as true.
            loading = false;
            reviews = (ArrayList) savedInstanceState.getSerializable("mReviews");
        }
        AppRegistry.getInstance().addExamSyncListener(this);
    }

	@Override
    public void onDestroy() {
        AppRegistry.getInstance().removeExamSyncListener(this);
    }
    
    @Override
    public void attachView(BaseView view) {
        super.attachView((MyExamReviewsView)view);
        // A page that a load still running adds is shown when that load ends, not here too.
        if (!loading) showReviews();
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("start", start);
        outState.putBoolean("no_more_data", noMoreData);
        outState.putBoolean("loading", loading);
        outState.putSerializable("mReviews", reviews);
    }

    @Override
    public void onReviewChanged(ExamReview review) {
        // With no view attached the changed review is dropped, and the stored list is not updated.
        if (view != null) {
            ((MyExamReviewsActivity)view).examAdapter.updateItem(review);
        }
    }
    
    public void showReviews() {
        if (view == null) return;
        ArrayList newReviews = reviews;
        ((MyExamReviewsActivity)view).refreshLayout.setRefreshing(false);
        // A null list, such as on a fresh create with nothing restored, shows the load-more
        // failure rather than an empty list.
        if (newReviews == null) {
            ((MyExamReviewsActivity)view).loadMoreShowFail();
        } else {
            ((MyExamReviewsActivity)view).examAdapter.setItems(newReviews);
            // The flag is read through the view's getViewModel() instead of this field. When it is
            // true, the footer gets false and the no-more-data marker is hidden; otherwise it gets
            // true.
            if (((MyExamReviewsVM) ((MyExamReviewsActivity)view).getViewModel()).noMoreData) {
                ((MyExamReviewsActivity) view).loadMoreShowSuccess(false);
                ((MyExamReviewsActivity)view).hideNoMoreData();
            } else {
                ((MyExamReviewsActivity) view).loadMoreShowSuccess(true);
            }
        }
    }
}
