/*
 * Holds the state for a screen that lists the sessions of one feedback entry, chosen by the
 * "ARG_FEEDBACK_ID" argument. onCreate resets every field and joins the shared status listener
 * list, and onDestroy leaves it, so status events reach this object only between those two calls.
 * Every load goes through loadFeedbacks, which starts BackgroundTask code 4 unless one is already
 * running. refreshView starts the first load while the sessions are null; after that it copies the
 * feedback status and the sessions into the attached UserFeedbackSessionsActivity.
 */
package com.quasavo.mtestm.activity.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import answersheet.BackgroundTask;

import app.dispatch.LayoutUtil;
import app.feedback.FeedbackSessionAdapter;
import app.feedback.FeedbackTaskCallback;
import app.feedback.SessionsClickListener;
import app.feedback.StatusCallback;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOFeedback;
import com.quasavo.mtestm.common.MTOFeedbackSession;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import java.util.ArrayList;

/**
 * View model for the sessions of one feedback entry. It sits on the shared AppRegistry listener
 * list while alive, and every onStart or onFinish it receives asks for a reload.
 */
public class UserFeedbackSessionsVM
extends AbstractViewModel
implements StatusCallback {
    /**
     * Raw list; null means nothing has been loaded yet, and refreshView turns that null into a
     * load request instead of drawing. Each element is cast to MTOFeedbackSession when it is
     * copied into the adapter.
     */
    public ArrayList feedbackSessions;
    /**
     * Set true just before a task starts; while it is true, every further load request is dropped
     * rather than queued.
     */
    public boolean loading;
    public boolean noMoreData;
    public String feedbackId;
    public MTOFeedback feedback;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView(baseView);
        // Refreshing on attach means a newly attached view either shows the cached sessions at
        // once or triggers the first load.
        this.refreshView();
    }

    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstance) {
        this.feedbackSessions = null;
        this.loading = false;
        this.noMoreData = false;
        // arguments must be non-null here; a missing key just leaves feedbackId null.
        this.feedbackId = arguments.getString("ARG_FEEDBACK_ID");
        if (savedInstance != null) {
            // No task survives a restore, so loading starts out false; the sessions and the
            // feedback start out null again.
            this.loading = false;
        }
        ArrayList<StatusCallback> arrayList = AppRegistry.getInstance().statusCallbacks;
        // The contains check keeps this object on the list at most once, so one status event
        // cannot start two loads.
        if (!arrayList.contains(this)) {
            arrayList.add(this);
        }
    }

    @Override
    public final void onDestroy() {
        ArrayList<StatusCallback> arrayList = AppRegistry.getInstance().statusCallbacks;
        if (arrayList.contains(this)) {
            arrayList.remove((Object)this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saved under "loading", although onCreate resets the flag to false whatever the bundle
        // holds.
        bundle.putBoolean("loading", this.loading);
    }

    @Override
    public final void onStart() {
        // onStart and onFinish both route through loadFeedbacks, so an event that arrives mid-load
        // is ignored by the loading guard.
        this.loadFeedbacks();
    }

    @Override
    public final void onFinish() {
        this.loadFeedbacks();
    }

    @Override
    public final void showMessage(String string2) {
    }

    public final void loadFeedbacks() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        // The code 4 passed with this view model selects which job BackgroundTask runs.
        new BackgroundTask(4, this).execute(new Void[0]);
    }

    public final void refreshView() {
        int n;
        BaseView baseView = this.view;
        // With no view attached there is nothing to draw; attachView runs this again once a view
        // is present.
        if (baseView == null) {
            return;
        }
        ArrayList arrayList = this.feedbackSessions;
        if (arrayList == null) {
            this.loadFeedbacks();
            return;
        }
        // The attached view must be a UserFeedbackSessionsActivity, or these casts throw
        // ClassCastException.
        FeedbackTaskCallback callback = (FeedbackTaskCallback)baseView;
        UserFeedbackSessionsActivity userFeedbackSessionsActivity = (UserFeedbackSessionsActivity)callback;
        MTOFeedback mTOFeedback = this.feedback;
        // emptyText is filled with the feedback's id, whatever the status is.
        userFeedbackSessionsActivity.emptyText.setText((CharSequence)mTOFeedback.feedbackId());
        String string2;
        // Status 1 shows the header row and icon and makes the row clickable. Any other status
        // hides both.
        if (mTOFeedback.status() == 1) {
            string2 = userFeedbackSessionsActivity.getString(2131821799);
            BaseApplication baseApplication = BaseApplication.getInstance();
            LayoutUtil.setThemedTextColor(BaseApplication.sContext, 2131099790, baseApplication, 2130969027, userFeedbackSessionsActivity.statusText);
            userFeedbackSessionsActivity.headerView.setVisibility(View.VISIBLE);
            userFeedbackSessionsActivity.headerIcon.setVisibility(View.VISIBLE);
            // Code 1 tells SessionsClickListener which action the header row runs.
            View.OnClickListener onClickListener = new SessionsClickListener(userFeedbackSessionsActivity, 1);
            userFeedbackSessionsActivity.headerView.setOnClickListener(onClickListener);
        } else {
            string2 = userFeedbackSessionsActivity.getString(2131821795);
            userFeedbackSessionsActivity.headerView.setVisibility(View.GONE);
            userFeedbackSessionsActivity.headerIcon.setVisibility(View.GONE);
            BaseApplication baseApplication = BaseApplication.getInstance();
            LayoutUtil.setThemedTextColor(BaseApplication.sContext, 2131099908, baseApplication, 2130969381, userFeedbackSessionsActivity.statusText);
        }
        userFeedbackSessionsActivity.statusText.setText((CharSequence)string2);
        FeedbackSessionAdapter feedbackSessionAdapter = userFeedbackSessionsActivity.sessionAdapter;
        // A fresh list replaces the adapter's contents, so repeated refreshes do not stack rows: 3
        // sessions give 3 rows after each call.
        feedbackSessionAdapter.sessions = new ArrayList();
        if (arrayList != null) {
            int n4 = arrayList.size();
            n = 0;
            while (n < n4) {
                feedbackSessionAdapter.sessions.add((MTOFeedbackSession)arrayList.get(n));
                ++n;
            }
        }
        // The adapter is told to redraw only after the whole list has been rebuilt.
        feedbackSessionAdapter.notifyDataSetChanged();
    }
}
