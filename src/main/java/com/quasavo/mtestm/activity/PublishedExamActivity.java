/*
 * Lists published exams with pull-to-refresh and load-more. onRefresh resets the view model's
 * paging and starts a PublishedExamLoadTask in mode 0; onLoadMore starts one in mode 1. Both skip
 * starting a task while the shared loading flag is set. showGuidePopup measures the first list row
 * and shows a PopupHolder over its on-screen area. After a configuration change, an open popup is
 * dismissed and an ActivityRunnable is posted half a second later.
 */
package com.quasavo.mtestm.activity;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.PublishedExamViewModel;

import adapter.DownloadedExamAdapter;
import adapter.PublishedExamHost;
import app.swipe.ClickDispatcher;
import popup.PopupHolder;
import popup.PopupMenuBuilder;
import tasks.ActivityRunnable;
import app.actions.ListScrollListener;
import app.task2.PublishedExamLoadTask;
import app.util3.ViewUtilsBase;
import app.view.PublishedExamView;

public class PublishedExamActivity extends BaseActivity implements PublishedExamView, SwipeRefreshLayout.OnRefreshListener, PublishedExamHost {
	public ListView listView;
	public DownloadedExamAdapter adapter;
	public SwipeRefreshLayout refreshLayout;
	public int firstVisibleItem;
	public int visibleItemCount;
	public int totalItemCount;
	public int lastLoadedIndex;
	/**
	 * Non-null only while a guide popup from showGuidePopup is open.
	 */
	public PopupHolder tipPopup;
	public int scrollOffset;
	public PopupMenuBuilder pageLoader;

	@Override
	public final void onRefresh() {
        PublishedExamViewModel vm = (PublishedExamViewModel) this.getViewModel();
        // The paging reset is applied before the loading check, so it takes effect even when a
        // load is already running and no new task starts.
        vm.start = -1;
        vm.noMoreData = false;
        if (vm.loading) {
            return;
        }
        // Set before the task starts, so overlapping refresh or load-more calls return early.
        vm.loading = true;
        (new PublishedExamLoadTask(vm, 0)).execute(new Void[0]);
	}

	@Override
    public final Class getViewModelClass() {
        return com.quasavo.mtestm.viewmodel.PublishedExamViewModel.class;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuild the guide popup for the new layout
        if (this.tipPopup != null) {
            ((PopupWindow) tipPopup.popupWindow).dismiss();
            // The adapter's cache is released together with the popup; showGuidePopup calls
            // resetCache before building a row again.
            this.adapter.releaseCache();
            this.tipPopup = null;

            Handler handler = new Handler();
            // The follow-up runs 500 ms later on this thread's looper, not immediately.
            handler.postDelayed(new ActivityRunnable(24,this), 500L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493077);
        ButterKnife.bind(this);

        this.listView = findViewById(R.id.list_view);
        this.refreshLayout = findViewById(R.id.refresh_layout);

        createNavigationBar(2131492940, R.id.navigation_container,
                R.id.navigation_left, R.id.navigation_right, getString(2131821610));
        // The right bar view is passed to the OptionClickListener together with code 8.
        View view2 = this.getNavigationRightBar();

        setNavigationLeftBarButton(new ClickDispatcher(22, this));
        setNavigationRightBarButton(new OptionClickListener(this, view2, 8));

        // The ownership flag is read once, here, and copied into the adapter.
        boolean isOwnUser = ((com.quasavo.mtestm.viewmodel.PublishedExamViewModel)this.getViewModel()).isOwnUser();
        this.adapter = new DownloadedExamAdapter(3);
        LayoutInflater inflater = (LayoutInflater)getSystemService("layout_inflater");
        this.adapter.host = this;
        this.adapter.listener = this;
        this.adapter.ownUser = isOwnUser;
        this.listView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(this);
        this.listView.setOnScrollListener(new ListScrollListener(13, this));
        // Load-more is set up with both the list and the refresh layout.
        this.loadMoreInit(this.listView, this.refreshLayout);

        setModelView(this);
    }

	// Shows the guide popup over the first list item
	public final void showGuidePopup() {
        this.adapter.resetCache();
        // Row 0 is built without a recycled view and measured with zero (unspecified) specs, which
        // gives its natural height; this assumes the adapter has at least one row.
        View view = this.adapter.getView(0, null, this.listView);
        view.measure(0, 0);

        int itemView = view.getMeasuredHeight();

        int[] location = new int[2];
        this.listView.getLocationOnScreen(location);

        int statusBarHeight = ViewUtilsBase.getStatusBarHeight(this);
        // With the list at screen y 300 and a 72 px status bar, the rect spans from 228 to 228
        // plus the row height, across the list's full width.
        int itemY = location[1] - statusBarHeight;

        Rect rect = new Rect(0, itemY, this.listView.getWidth(), itemView + itemY);
        PopupHolder popup = new PopupHolder(this, rect);
        // Kept so onConfigurationChanged can dismiss it.
        this.tipPopup = popup;
        popup.callback = new ExamPageHolder(23, this);
        popup.show(this.listView);
    }

	@Override
	public final void onLoadMore() {
		PublishedExamViewModel vm = (PublishedExamViewModel)this.getViewModel();
		// A load starts only when none is running; unlike onRefresh, the paging state is left
		// unchanged.
		if (!vm.loading) {
			vm.loading = true;
			(new PublishedExamLoadTask(vm, 1)).execute(new Void[0]);
		}
	}
}
