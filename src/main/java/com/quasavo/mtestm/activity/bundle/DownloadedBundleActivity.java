/*
 * List screen for downloaded bundles, backed by DownloadedBundleViewModel, with pull-to-refresh
 * and load-more paging. A refresh resets the view model's paging cursor and runs ExamLoadTask with
 * code 11, and load-more runs ActionTask with code 21. Both set the shared loading flag first, so
 * further requests are refused while it stays set. Results arrive in onDataLoaded and
 * onMoreDataLoaded, which fill the adapter and set the footer state. Tapping a row opens
 * BundleDetailActivity for that bundle.
 */
package com.quasavo.mtestm.activity.bundle;

import answersheet.ActionTask;
import answersheet.ActionClickListener;

import app.answersheet.view.ActionMenuClickListener;

import app.actions.ListScrollListener;

import adapter.ItemSelectionListener;
import adapter.DownloadedExamAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.bundle.DownloadedBundleViewModel;

import java.util.ArrayList;

import app.data.property.BundleInfo;

import popup.PopupMenuBuilder;

import app.view.bundle.BundleListView;

import app.task2.ExamLoadTask;

public class DownloadedBundleActivity extends BaseActivity implements BundleListView, SwipeRefreshLayout.OnRefreshListener, ItemSelectionListener {
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public DownloadedExamAdapter listAdapter;
    
    public PopupMenuBuilder presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493077);
        ButterKnife.bind(this);

        listView = findViewById(2131297190);
        refreshLayout = findViewById(2131297594);

        createNavigationBar(2131492940,
                R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton,
                getString(2131820810));

        // Index 11 and menu index 2 select this screen's actions in the shared listener classes.
        // The favorited list uses 12 and 3 for the same roles.
        setNavigationLeftBarButton(new ActionClickListener(11, this));
        View rightBar = getNavigationRightBar();
        setNavigationRightBarButton(new ActionMenuClickListener(this, rightBar, 2));

        listAdapter = new DownloadedExamAdapter(this, this);
        listView.setAdapter(listAdapter);

        refreshLayout.setOnRefreshListener(this);

        listView.setOnScrollListener(new ListScrollListener(0, this));

        loadMoreInit(listView, refreshLayout);
        
        setModelView(this);
    }

    @Override
    public final Class getViewModelClass() {
        return DownloadedBundleViewModel.class;
    }

    @Override
    public final void select(int position) {
        // A position at or past the end of bundles opens nothing. Otherwise the detail screen
        // receives the bundle's id and editing flag.
        DownloadedBundleViewModel viewModel = (DownloadedBundleViewModel) getViewModel();
        BundleInfo bundle;
        if (position >= viewModel.bundles.size()) {
            bundle = null;
        } else {
            bundle = (BundleInfo) viewModel.bundles.get(position);
        }
        if (bundle == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, BundleDetailActivity.class);
        intent.putExtra("ARG_BUNDLE_ID", bundle.id);
        intent.putExtra("ARG_BUNDLE_IS_EDITING", bundle.editing);
        startActivity(intent);
    }

    @Override
    public final void onRefresh() {
        DownloadedBundleViewModel viewModel = (DownloadedBundleViewModel) getViewModel();
        // While a load is running, a pull only stops the spinner, so it never keeps spinning with
        // no request of its own behind it.
        if (!viewModel.loading) {
            // reload from the start
            viewModel.start = -1;
            // noMoreData is cleared so the footer can offer further pages again after the reload.
            viewModel.noMoreData = false;
            viewModel.loading = true;
            new ExamLoadTask(viewModel, 11).execute();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onLoadMore() {
        DownloadedBundleViewModel viewModel = (DownloadedBundleViewModel) getViewModel();
        // A load-more request arriving while loading is set is dropped without any visible change.
        if (!viewModel.loading) {
            viewModel.loading = true;
            new ActionTask(viewModel, 21, (byte) 0).execute();
        }
    }

    @Override
    public final void onDataLoaded(ArrayList data) {
        // The spinner stops on success and on failure. A null list means the load failed: the
        // footer shows the failure state and the adapter keeps its items.
        refreshLayout.setRefreshing(false);
        if (data == null) {
            loadMoreShowFail();
        } else {
            listAdapter.setItems(data);

            DownloadedBundleViewModel viewModel = (DownloadedBundleViewModel) getViewModel();
            // loadMoreShowSuccess gets whether more pages remain, the inverse of noMoreData.
            if (viewModel.noMoreData) {
                loadMoreShowSuccess(false);
            } else {
                loadMoreShowSuccess(true);
            }
        }
    }

    @Override
    public final void onMoreDataLoaded(ArrayList data) {
        // Handles a paging result: the list goes to the adapter and the footer follows noMoreData,
        // while the refresh spinner is left as it is.
        listAdapter.setItems(data);

        DownloadedBundleViewModel viewModel = (DownloadedBundleViewModel) getViewModel();
        if (viewModel.noMoreData) {
            loadMoreShowSuccess(false);
        } else {
            loadMoreShowSuccess(true);
        }
    }
}
