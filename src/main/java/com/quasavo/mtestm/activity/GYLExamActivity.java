/*
 * Sets up the exam list screen and drives its paging through the view model's start, noMoreData
 * and loading fields. onCreate binds the list, the swipe layout and the navigation bar, then
 * registers this as the model's view. onRefresh and onLoadMore both pass through the loading flag,
 * so only one BackgroundTask from here runs at a time.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.GYLExamViewModel;

import app.swipe.ClickDispatcher;
import app.actions.ListScrollListener;
import answersheet.BackgroundTask;
import androidx.appcompat.app.ActionBar;
import app.view.GYLExamActivityView;

import java.util.ArrayList;

/**
 * Paged exam list. A swipe refresh restarts paging and scrolling to the end loads more, both
 * through BackgroundTask.
 */
public class GYLExamActivity extends BaseActivity implements GYLExamActivityView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Backing list handed to the adapter. SimpleAdapter keeps this same list, so rows change by
     * mutating it and notifying the adapter, not by assigning a new list.
     */
    public ArrayList examItems;
    public ListView listView;
    public SimpleAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onRefresh() {
        GYLExamViewModel viewModel = (GYLExamViewModel) getViewModel();

        // The paging fields are reset before the loading check, so they are reset even while a
        // load is running, though no new task starts then.
        viewModel.start = -1;
        viewModel.noMoreData = false;

        if (!viewModel.loading) {
            viewModel.loading = true;

            // Kind 13 is the refresh task; onLoadMore uses kind 14 on the same view model.
            new BackgroundTask(13, viewModel).execute(new Void[0]);
        }
    }

    @Override
    public Class getViewModelClass() {
        return GYLExamViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493077);
        ButterKnife.bind(this);

        listView = this.<ListView>findViewById(2131297190);
        refreshLayout = this.<SwipeRefreshLayout>findViewById(2131297594);
        ActionBar actionBar = actionBar();

        createCustomNavigationBar(2131492897);
        TextView backButton = actionBar.getCustomView().<TextView>findViewById(R.id.navigationLeftBarButton);
        TextView titleText = actionBar.getCustomView().<TextView>findViewById(R.id.navigationBarTitle);

        titleText.setText(getString(2131820964));
        backButton.setOnClickListener(new ClickDispatcher(13, this));
        actionBar.show();

        examItems = new ArrayList();
        // Each row map's title, author, favorited and downloaded values fill the four views in
        // that same order.
        adapter = new SimpleAdapter(this, examItems, 2131493212, new String[] { "title", "author", "favorited", "downloaded" }, new int[] { 2131298138, 2131298070, 2131298093, 2131298082 });

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 1));
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new ListScrollListener(11, this));
        loadMoreInit(listView, refreshLayout);
        setModelView(this);
    }

    @Override
    public void onLoadMore() {
        GYLExamViewModel viewModel = (GYLExamViewModel) getViewModel();

        if (!viewModel.loading) {
            viewModel.loading = true;

            new BackgroundTask(14, viewModel).execute(new Void[0]);
        }
    }
}
