/*
 * List screen for favorited bundles, backed by FavoritedBundleViewModel, sharing its layout and
 * adapter type with the downloaded list. A pull-to-refresh resets the paging cursor and runs
 * ExamLoadTask with code 12, and load-more runs ActionTask with code 22. The shared loading flag,
 * set before either request, refuses new requests while it is set. onDataLoaded and
 * onMoreDataLoaded fill the adapter and set the footer from noMoreData. A row tap opens
 * BundleDetailActivity.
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
import com.quasavo.mtestm.viewmodel.bundle.FavoritedBundleViewModel;

import java.util.ArrayList;

import app.data.property.BundleInfo;

import popup.PopupMenuBuilder;

import app.view.bundle.BundleListView;

import app.task2.ExamLoadTask;

public class FavoritedBundleActivity extends BaseActivity implements BundleListView, SwipeRefreshLayout.OnRefreshListener, ItemSelectionListener {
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
                getString(2131820888));

        // Action index 12 and menu index 3 pick this screen's entries in the shared listener
        // classes; scroll listener index 1 below does the same.
        setNavigationLeftBarButton(new ActionClickListener(12, this));
        View rightBar = getNavigationRightBar();
        setNavigationRightBarButton(new ActionMenuClickListener(this, rightBar, 3));

        listAdapter = new DownloadedExamAdapter(this, this);
        listView.setAdapter(listAdapter);

        refreshLayout.setOnRefreshListener(this);

        listView.setOnScrollListener(new ListScrollListener(1, this));

        loadMoreInit(listView, refreshLayout);
        
        setModelView(this);
    }

    @Override
    public final Class getViewModelClass() {
        return FavoritedBundleViewModel.class;
    }

    @Override
    public final void select(int position) {
        // Positions at or past the end of bundles are ignored; a valid one passes the bundle's id
        // and editing flag to the detail screen.
        FavoritedBundleViewModel viewModel = (FavoritedBundleViewModel) getViewModel();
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
        FavoritedBundleViewModel viewModel = (FavoritedBundleViewModel) getViewModel();
        // If a load is already running, the pull only turns the spinner off instead of starting a
        // second request.
        if (!viewModel.loading) {
            // reload from the start
            viewModel.start = -1;
            // Start cursor -1 and a cleared noMoreData make the reload begin from the first page
            // and re-enable further paging.
            viewModel.noMoreData = false;
            viewModel.loading = true;
            new ExamLoadTask(viewModel, 12).execute();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void onLoadMore() {
        FavoritedBundleViewModel viewModel = (FavoritedBundleViewModel) getViewModel();
        // Code 22 is this screen's load-more request, and it is skipped while loading is set.
        if (!viewModel.loading) {
            viewModel.loading = true;
            new ActionTask(viewModel, 22, (byte) 0).execute();
        }
    }

    @Override
    public final void onDataLoaded(ArrayList data) {
        // The spinner stops either way. A null list counts as a failed load and leaves the adapter
        // unchanged, with the failure footer shown.
        refreshLayout.setRefreshing(false);
        if (data == null) {
            loadMoreShowFail();
        } else {
            listAdapter.setItems(data);

            FavoritedBundleViewModel viewModel = (FavoritedBundleViewModel) getViewModel();
            // The footer offers more pages only while noMoreData is false.
            if (viewModel.noMoreData) {
                loadMoreShowSuccess(false);
            } else {
                loadMoreShowSuccess(true);
            }
        }
    }

    @Override
    public final void onMoreDataLoaded(ArrayList data) {
        // Paging results update the adapter and footer only; the refresh spinner is not touched.
        listAdapter.setItems(data);

        FavoritedBundleViewModel viewModel = (FavoritedBundleViewModel) getViewModel();
        if (viewModel.noMoreData) {
            loadMoreShowSuccess(false);
        } else {
            loadMoreShowSuccess(true);
        }
    }
}
