/*
 * Activity that lists the user's feedback entries, backed by UserFeedbacksViewModel. onCreate
 * builds a navigation bar with a right-hand text button and a back button, each handled by
 * FeedbacksClickListener with its own code. It then wires a FeedbackListAdapter into the ListView,
 * turns on load-more paging and attaches itself to the view model. onLoadMore asks the view model
 * for the next page through ActionTask.
 */
package com.quasavo.mtestm.activity.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import answersheet.ActionTask;

import app.actions.ItemClickListener;
import app.feedback.FeedbackListAdapter;
import app.feedback.FeedbackListCallback;
import app.feedback.FeedbacksClickListener;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;

import androidx.appcompat.app.ActionBar;

public class UserFeedbacksActivity
extends BaseActivity
implements FeedbackListCallback {
    public FeedbackListAdapter adapter;
    public ListView listView;

    @Override
    public final Class getViewModelClass() {
        return UserFeedbacksViewModel.class;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ActionBar actionBarHelper;
        super.onCreate(bundle);
        this.setContentView(2131493082);
        // getCustomView is read only after createNavigationBar has run, so the right-hand button
        // lookup searches the bar that call installed.
        actionBarHelper = this.actionBar();
        this.createNavigationBar(2131492898, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 2131297341, this.getString(2131821395));
        TextView textView = actionBarHelper.getCustomView().findViewById(2131297341);
        textView.setText((CharSequence)this.getString(2131821441));
        textView.setOnClickListener((View.OnClickListener)new FeedbacksClickListener(this, 0));
        this.setNavigationLeftBarButton((View.OnClickListener)new FeedbacksClickListener(this, 1));
        this.listView = this.findViewById(2131297177);
        FeedbackListAdapter feedbackListAdapter = new FeedbackListAdapter(0);
        // The adapter needs its inflater and context before the list can ask it for rows.
        feedbackListAdapter.inflater = (LayoutInflater)this.getSystemService("layout_inflater");
        feedbackListAdapter.context = this;
        this.adapter = feedbackListAdapter;
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener((AdapterView.OnItemClickListener)new ItemClickListener(this, 4));
        this.loadMoreInit(this.listView);
        // This call comes last because UserFeedbacksViewModel.attachView may call updateList,
        // which reads this.adapter.
        this.setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();
        UserFeedbacksViewModel userFeedbacksViewModel = (UserFeedbacksViewModel)this.getViewModel();
        // This is the same flag that guards onStart and onFinish in the view model. Setting it
        // before the task starts stops repeated scroll events from starting a second page load.
        if (!userFeedbacksViewModel.loading) {
            userFeedbacksViewModel.loading = true;
            // Code 2 selects the job ActionTask runs on the view model.
            new ActionTask(userFeedbacksViewModel, 2).execute(new Void[0]);
        }
    }
}
