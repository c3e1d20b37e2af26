/*
 * Shows downloaded exams in a list that supports pull-to-refresh and load-more paging. Both
 * actions start a DownloadedExamTask, but only while the view model's loading flag is false, and
 * they set the flag first, so no second task starts while it stays true. onCreate wires the
 * navigation bar, adapter and listeners and then registers the activity as the view model's view.
 * Opening an exam's server detail is limited to once per second, and a menu popup can be laid over
 * the list's first row.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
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

import app.actions.ListScrollListener;
import adapter.DownloadedExamAdapter;
import adapter.LoadMoreListener;
import click.ClickGuard;
import app.swipe.ClickDispatcher;
import popup.PopupMenuBuilder;
import app.view.DownloadedExamView;
import popup.PopupHolder;
import tasks.ActivityRunnable;
import app.task2.DownloadedExamTask;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.DownloadedExamViewModel;

import java.util.HashMap;

public class DownloadedExamActivity extends BaseActivity implements DownloadedExamView, SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    public ListView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DownloadedExamAdapter adapter;
    public PopupMenuBuilder dialogHelper;
    public PopupHolder popup;

    @Override
    public final void onRefresh() {
        reloadFirstPage();
    }

    @Override
    public final void reloadFirstPage() {
        DownloadedExamViewModel vm = (DownloadedExamViewModel)getViewModel();
        // Paging state is reset even when a load is already running; only the task start below
        // depends on the loading flag.
        vm.start = -1;
        vm.noMoreData = false;
        if (!vm.loading) {
            vm.loading = true;
            // Mode 0 is the refresh request; onLoadMore passes mode 1.
            new DownloadedExamTask(vm, 0).execute();
        }
    }

    @Override
    public final void onLoadMore() {
        DownloadedExamViewModel vm = (DownloadedExamViewModel)getViewModel();
        if (!vm.loading) {
            vm.loading = true;
            new DownloadedExamTask(vm, 1).execute();
        }
    }

    public final void openServerExamDetail(String serverId) {
        // ignore repeated clicks within one second
        long currentTimeMillis = System.currentTimeMillis();
        HashMap clickTimes = ClickGuard.lastClickTimes;
        Long lastTime = (Long) clickTimes.get("onDownloadedExamClick");
        // Example: a click recorded at 10,000 ms followed by one at 10,600 ms gives 600 < 1000 and
        // is dropped without updating the stored time; a click at 11,000 ms passes and becomes the
        // new reference.
        if (lastTime != null && currentTimeMillis - lastTime < 1000L) {
            return;
        }
        clickTimes.put("onDownloadedExamClick", currentTimeMillis);

        Intent intent = new Intent();
        intent.setClass(this, ServerExamDetailActivity.class);
        intent.putExtra("ARG_SERVER_ID", serverId);
        startActivity(intent);
    }

    @Override
    public final Class getViewModelClass() { return DownloadedExamViewModel.class; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_server_list);

        ButterKnife.bind(this);
        listView = findViewById(R.id.exam_listview);

        swipeRefreshLayout = findViewById(R.id.autoLoadMoreListView_swipe_container);
        createNavigationBar(R.layout.bar_button_server_search_comment, R.id.nav_search_bar,
                R.id.nav_search_left_button, R.id.nav_button_right_button, getString(R.string.download_list_title));

        View rightNavigation = getNavigationRightBar();
        setNavigationLeftBarButton(new ClickDispatcher(8, this));
        setNavigationRightBarButton(new OptionClickListener(this, rightNavigation, 2));

        DownloadedExamViewModel vm = (DownloadedExamViewModel)getViewModel();
        // isOwner is true only when the view model's userId equals the signed-in account's userId;
        // the adapter gets it before being attached to the list.
        boolean isOwner = (vm.userId.compareTo(ViewUtilsBase.getAccount().userId()) == 0);
        this.adapter = new DownloadedExamAdapter(1);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.context = this;
        adapter.listener = this;
        adapter.isOwner = isOwner;
        listView.setAdapter(this.adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new ListScrollListener(8, this));

        loadMoreInit(listView, swipeRefreshLayout);

        setModelView(this);

        // Clears any time left in the shared click map, so the first tap on this screen is never
        // dropped by the one-second guard.
        ClickGuard.lastClickTimes.remove("onDownloadedExamClick");
    }

    public final void showExamMenuPopup() {
        adapter.enterMenuMode();
        // Builds and measures the first row with unspecified size specs to get its natural height,
        // which becomes the popup rectangle's height.
        View view = adapter.getView(0, null, listView);

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int arrowHeight = view.getMeasuredHeight();
        int[] loc = new int[2];
        listView.getLocationOnScreen(loc);

        int statusBarHeight = ViewUtilsBase.getStatusBarHeight(this);
        // Converts the list's screen top to a position below the status bar: a list top at 300 px
        // with a 75 px status bar gives y = 225, and the rectangle spans 225 to 225 plus the row
        // height.
        int y = loc[1] - statusBarHeight;
        android.graphics.Rect rect = new Rect(0, y,
                listView.getWidth(), arrowHeight+y);
        this.popup = new PopupHolder(this, rect);
        this.popup.listener = new ExamPageHolder(5, this);
        this.popup.show(listView);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.popup != null) {
            ((PopupWindow) this.popup.popupWindow).dismiss();
            adapter.exitMenuMode();
            this.popup = null;
            // Runs only while a popup is open: it is dismissed, the adapter leaves menu mode and
            // the field is cleared, then ActivityRunnable mode 16 is posted on a new Handler to
            // run 500 ms later.
            new Handler().postDelayed(new ActivityRunnable(16, this), 500);
        }
    }
}
