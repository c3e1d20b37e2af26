/*
 * Bundle list with two modes kept in HotBundleViewModel: queryMode 0 shows hotBundles, any other
 * value shows latestBundles. Each mode has its own paging cursor and no-more-data flag. The
 * action-bar title and the clickable right-hand text show the same two strings in opposite order,
 * and onDataLoaded swaps them according to queryMode. Refresh resets both cursors and calls
 * loadBundles, load-more runs ActionTask with code 23, and a row tap opens BundleDetailActivity
 * for the bundle of the current mode's list.
 */
package com.quasavo.mtestm.activity.bundle;

import answersheet.ActionTask;

import app.actions.ListScrollListener;
import app.actions.HotBundleClickListener;

import adapter.ItemSelectionListener;
import adapter.DownloadedExamAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.bundle.HotBundleViewModel;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;

import app.data.property.BundleInfo;

import app.view.bundle.HotBundleView;

public class HotBundleActivity extends BaseActivity implements HotBundleView, SwipeRefreshLayout.OnRefreshListener, ItemSelectionListener {
    public ListView listView;
    public SwipeRefreshLayout refreshLayout;
    public DownloadedExamAdapter listAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493077);
        ButterKnife.bind(this);

        listView = findViewById(2131297190);
        refreshLayout = findViewById(2131297594);

        ActionBar actionBarHelper = actionBar();

        createNavigationBar(2131492898,
                R.id.navigationBarTitle, R.id.navigationLeftBarButton, 2131297341,
                getString(2131820983));

        // This start state matches what onDataLoaded sets for queryMode 0: one string in the title
        // and the other on the right-hand text.
        setTitle(getString(2131820983));
        View customView = actionBarHelper.getCustomView();
        TextView textView = customView.findViewById(2131297341);
        textView.setText(getString(2131821067));
        // switches between the hot and the latest list
        textView.setOnClickListener(new HotBundleClickListener(this, 0));

        // Index 1 is the back action; index 0 above is the switch on the right-hand text.
        setNavigationLeftBarButton(new HotBundleClickListener(this, 1));

        listAdapter = new DownloadedExamAdapter(this, this);
        listView.setAdapter(listAdapter);

        refreshLayout.setOnRefreshListener(this);

        // Scroll listener index 2 marks this screen; the downloaded and favorited lists use 0 and
        // 1.
        listView.setOnScrollListener(new ListScrollListener(2, this));

        loadMoreInit(listView, refreshLayout);
        
        setModelView(this);
    }

    @Override
    public final Class getViewModelClass() {
        return HotBundleViewModel.class;
    }

    @Override
    public final void select(int position) {
        HotBundleViewModel viewModel = (HotBundleViewModel) getViewModel();

        BundleInfo bundle = null;
        // Rows come from the current mode's list. A null list or a position past its end leaves
        // bundle null, and the tap does nothing.
        if (viewModel.queryMode == 0) {
            if (viewModel.hotBundles != null && position < viewModel.hotBundles.size()) {
                bundle = (BundleInfo)viewModel.hotBundles.get(position);
            }
        } else {
            if (viewModel.latestBundles != null && position < viewModel.latestBundles.size()) {
                bundle = (BundleInfo)viewModel.latestBundles.get(position);
            }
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
        // This method has no loading check, unlike onLoadMore. A refresh always resets both
        // cursors and both flags, so the two lists reload from their first page.
        HotBundleViewModel viewModel = (HotBundleViewModel) getViewModel();
        // reload both lists from the start
        viewModel.startLatest = -1;
        viewModel.startHot = -1;
        viewModel.noMoreDataHot = false;
        viewModel.noMoreDataLatest = false;
        viewModel.loadBundles();
    }

    @Override
    public final void onLoadMore() {
        HotBundleViewModel viewModel = (HotBundleViewModel) getViewModel();
        // Code 23 is this screen's load-more request, and it is skipped while loading is set.
        if (!viewModel.loading) {
            viewModel.loading = true;
            new ActionTask(viewModel, 23, (byte) 0).execute();
        }
    }

    /**
     * The labels are set from queryMode before the data is checked, so they follow the mode even
     * when the load failed.
     */
    public final void onDataLoaded(ArrayList data) {
        ActionBar actionBarHelper = actionBar();
        View customView = actionBarHelper.getCustomView();
        TextView textView = customView.findViewById(2131297341);

        HotBundleViewModel viewModel = (HotBundleViewModel) getViewModel();
        // Each mode puts one string in the title and the other on the right-hand text, so changing
        // queryMode swaps them.
        if (viewModel.queryMode == 0) {
            setTitle(getString(2131820983));
            textView.setText(getString(2131821067));
        } else {
            setTitle(getString(2131821067));
            textView.setText(getString(2131820983));
        }

        refreshLayout.setRefreshing(false);
        // A null list shows the failure footer. Otherwise the footer uses the flag of the current
        // mode, for example noMoreDataLatest when queryMode is 1.
        if (data == null) {
            loadMoreShowFail();
        } else {
            listAdapter.setItems(data);

            HotBundleViewModel viewModel2 = (HotBundleViewModel) getViewModel();
            if (viewModel2.queryMode == 0) {
                if (viewModel2.noMoreDataHot) {
                    loadMoreShowSuccess(false);
                } else {
                    loadMoreShowSuccess(true);
                }
            } else {
                if (viewModel2.noMoreDataLatest) {
                    loadMoreShowSuccess(false);
                } else {
                    loadMoreShowSuccess(true);
                }
            }
        }
    }

    /**
     * Same footer choice as onDataLoaded, but the labels and the refresh spinner are left
     * untouched.
     */
    public final void onMoreDataLoaded(ArrayList data) {
        listAdapter.setItems(data);

        HotBundleViewModel viewModel2 = (HotBundleViewModel) getViewModel();
        if (viewModel2.queryMode == 0) {
            if (viewModel2.noMoreDataHot) {
                loadMoreShowSuccess(false);
            } else {
                loadMoreShowSuccess(true);
            }
        } else {
            if (viewModel2.noMoreDataLatest) {
                loadMoreShowSuccess(false);
            } else {
                loadMoreShowSuccess(true);
            }
        }
    }
}
