/*
 * Holds the feedback entries and paging state for UserFeedbacksActivity. onCreate joins
 * AppRegistry's statusCallbacks list and onDestroy leaves it; each onStart or onFinish event then
 * starts BackgroundTask code 5 unless a load is running. updateList copies the entries into the
 * activity's adapter and tells the load-more footer whether more pages remain.
 */
package com.quasavo.mtestm.activity.feedback;

import android.os.Bundle;

import answersheet.BackgroundTask;

import app.feedback.FeedbackListAdapter;
import app.feedback.FeedbackListCallback;
import app.feedback.StatusCallback;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.common.MTOFeedback;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import java.util.ArrayList;

public class UserFeedbacksViewModel extends AbstractViewModel implements StatusCallback {
    /**
     * null means no list is held; updateList shows the load-more failure state in that case.
     */
    public ArrayList<MTOFeedback> feedbacks;
    public boolean loading;
    public boolean noMoreData;
    /**
     * Set to -1 by onCreate and saved under "start".
     */
    public int start;

    @Override
    public final void onStart() {
        // onStart and onFinish share one guard, so a second event during a load is dropped.
        if (loading) return;
        loading = true;
        new BackgroundTask(5, this).execute(new Void[0]);
    }

    @Override
    public final void onFinish() {
        if (loading) return;
        loading = true;
        new BackgroundTask(5, this).execute(new Void[0]);
    }

    @Override
    public final void showMessage(String msg) {

    }

    @Override
    public final void attachView(BaseView bv) {
        super.attachView(bv);
        // Redraws only when data is held and no load is running; otherwise the list is left as it
        // is for now.
        if (feedbacks != null && !loading)
            updateList();
    }


    @Override
    public final void onCreate(Bundle arguments, Bundle saveInstance) {
        // saveInstance is not read, so every field starts again from these defaults, even after a
        // restore.
        feedbacks = null;
        start = -1;
        noMoreData = false;
        loading = false;
        ArrayList<StatusCallback> listP = AppRegistry.getInstance().statusCallbacks;
        if (!listP.contains(this))
            listP.add(this);
    }


    @Override
    public final void onDestroy() {
        ArrayList<StatusCallback> listP = AppRegistry.getInstance().statusCallbacks;
        if (listP.contains(this))
            listP.remove(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle saveInstance) {
        // The three values are saved under "start", "no_more_data" and "loading".
        saveInstance.putInt("start", start);
        saveInstance.putBoolean("no_more_data", noMoreData);
        saveInstance.putBoolean("loading", loading);
    }

    public final void updateList() {
        if (view == null) return;
        // The view must be a UserFeedbacksActivity, or these casts throw ClassCastException.
        FeedbackListCallback listCallback = (FeedbackListCallback) view;
        UserFeedbacksActivity activity = (UserFeedbacksActivity) listCallback;
        if (feedbacks == null) activity.loadMoreShowFail();
        else {
            FeedbackListAdapter adapter = activity.adapter;
            // A new list replaces the adapter's items, so entries are not duplicated across
            // refreshes.
            adapter.items = new ArrayList<>();
            for (int i = 0; i < feedbacks.size(); i++) {
                adapter.items.add(feedbacks.get(i));
            }
            adapter.notifyDataSetChanged();
            // loadMoreShowSuccess receives the inverse of noMoreData: true when more pages may
            // follow, false when the list is complete.
            if (((UserFeedbacksViewModel)activity.getViewModel()).noMoreData) {
                activity.loadMoreShowSuccess(false);
            } else {
                activity.loadMoreShowSuccess(true);
            }
        }
    }
}
