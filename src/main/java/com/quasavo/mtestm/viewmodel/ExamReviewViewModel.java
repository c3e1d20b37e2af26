/*
 * Holds a paged list of exam reviews for a review screen, keeping the list and its paging flags
 * across Bundle saves and pushing them into the attached ExamReviewActivity. onCreate reads the
 * server and author ids from the launch extras, restores any saved list, and registers the model
 * as an exam sync listener that onDestroy removes again. A change to a single review arrives
 * through onReviewChanged and patches one adapter row. updateReviewList redraws the whole list and
 * the load-more footer.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.data.property.ExamReview;
import app.view.ExamReviewActivityView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.ExamReviewActivity;

import listener.ExamSyncListener;

import java.util.ArrayList;

public class ExamReviewViewModel extends AbstractViewModel implements ExamSyncListener {

    public String serverId;
    public String authorId;
    public int start;
    public boolean noMoreData;
    public boolean loading;
    public ArrayList reviews;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((ExamReviewActivityView) view);
        // Draws whatever reviews are already held, so a restored list shows without a new load; a
        // page that a load still running adds is shown when that load ends.
        if (!loading) updateReviewList();
    }

    @Override
    public final void onCreate(Bundle extras, Bundle state) {
        // Defaults for a fresh screen: no list yet, start at -1, and authorId empty unless the
        // extras supply one.
        reviews = null;
        start = -1;
        noMoreData = false;
        loading = false;
        authorId = "";
        // Both ids are read only when a server id is present; authorId then becomes null if the
        // extras lack ARG_AUTHOR_ID.
        if (extras != null && extras.get("ARG_SERVER_ID") != null) {
            serverId = extras.getString("ARG_SERVER_ID");
            authorId = extras.getString("ARG_AUTHOR_ID");
        }
        if (state != null) {
            start = state.getInt("start");
            noMoreData = state.getBoolean("no_more_data");
            // A load that was running when the state was saved does not survive recreation.
            loading = false;
            //noinspection unchecked
            reviews = (ArrayList<ExamReview>) state.getSerializable("mReviews");
        }
        // Pairs with removeExamSyncListener in onDestroy, so review callbacks stop once the model
        // is destroyed.
        AppRegistry.getInstance().addExamSyncListener(this);
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeExamSyncListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putInt("start", start);
        state.putBoolean("no_more_data", noMoreData);
        state.putBoolean("loading", loading);
        state.putSerializable("mReviews", reviews);
    }

    @Override
    public final void onReviewChanged(ExamReview review) {
        // Updates that arrive while no view is attached are dropped rather than queued.
        if (view != null) {
            ((ExamReviewActivity) view).reviewAdapter.updateItem(review);
        }
    }

    public final void updateReviewList() {
        if (view == null) {
            return;
        }
        final ExamReviewActivityView activity = (ExamReviewActivityView) view;
        final ArrayList exams = reviews;

        ExamReviewActivity examReviewActivity = (ExamReviewActivity) activity;
        // The refresh spinner stops in both outcomes. A null list shows the failure footer.
        // Otherwise the footer allows more loading only while noMoreData is false, read from the
        // view model the activity returns.
        examReviewActivity.refreshLayout.setRefreshing(false);
        if (exams == null) {
            examReviewActivity.loadMoreShowFail();
        } else {
            examReviewActivity.reviewAdapter.setItems(exams);
            boolean noMoreData = ((ExamReviewViewModel) examReviewActivity.getViewModel()).noMoreData;
            if (noMoreData) {
                examReviewActivity.loadMoreShowSuccess(false);
            } else {
                examReviewActivity.loadMoreShowSuccess(true);
            }
        }
    }
}
