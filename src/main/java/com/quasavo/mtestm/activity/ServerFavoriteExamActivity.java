/*
 * Paged exam list backed by ServerFavoriteExamViewModel and loaded by LoadFavoritedExamsTask, with
 * pull-to-refresh and load-more. Refresh rewinds the model's start cursor and end flag, then runs
 * the task in mode 0. Load-more runs it in mode 1. Both are guarded by the model's loading flag,
 * so only one load is in flight at a time.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import adapter.MultiTypeAdapter;
import app.actions.ListScrollListener;
import app.swipe.ClickDispatcher;
import app.task2.LoadFavoritedExamsTask;
import views.ServerFavoriteExamView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ServerFavoriteExamViewModel;

import java.util.ArrayList;

public class ServerFavoriteExamActivity extends BaseActivity implements ServerFavoriteExamView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    public ListView listView;
    public SwipeRefreshLayout refreshLayout;

    public MultiTypeAdapter adapter;

    @Override
    public final Class getViewModelClass() {
        return ServerFavoriteExamViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_book_shelf);
        ButterKnife.bind(this);

        listView = findViewById(R.id.listview);
        refreshLayout = findViewById(R.id.refresh_layout);

        createNavigationBar(
                R.layout.action_bar_normal,
                R.id.nav_title, R.id.nav_left, 0, getString(R.string.collection_page_title)
        );
        // The left navigation button is handled by ClickDispatcher kind 25. No right button id is
        // given.
        setNavigationLeftBarButton(new ClickDispatcher(25, this));

        // Adapter kind 10 starts with an empty item list rather than null, before any page has
        // loaded.
        adapter = new MultiTypeAdapter(10);
        adapter.items = new ArrayList<>();
        adapter.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        listView.setAdapter(adapter);
        // Row taps go to ItemClickListener kind 24. Scroll events go to ListScrollListener kind
        // 17, which feeds load-more.
        listView.setOnItemClickListener(new ItemClickListener(this, 24));
        refreshLayout.setOnRefreshListener(this);

        listView.setOnScrollListener(new ListScrollListener(17, this));
        loadMoreInit(listView, refreshLayout);

        setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        ServerFavoriteExamViewModel model = (ServerFavoriteExamViewModel) getViewModel();
        // The loading flag is set before the task starts, so repeated end-of-list triggers while a
        // page loads are ignored.
        if (!model.loading) {
            model.loading = true;
            new LoadFavoritedExamsTask(model, 1).execute(new Void[0]);
        }
    }

    @Override
    public final void onRefresh() {
        ServerFavoriteExamViewModel model = (ServerFavoriteExamViewModel) getViewModel();
        // The cursor is rewound to -1 and noMoreData is cleared even when a load is already
        // running. In that case no new task starts, but paging has still been reset.
        model.start = -1;
        model.noMoreData = false;
        if (!model.loading) {
            model.loading = true;
            new LoadFavoritedExamsTask(model, 0).execute(new Void[0]);
        }
    }
}
