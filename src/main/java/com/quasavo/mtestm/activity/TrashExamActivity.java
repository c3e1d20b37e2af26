/*
 * Lists exams in the recycle bin, with pull-to-refresh and load-more paging. Both gestures start a
 * LoadTrashExamsTask on TrashExamViewModel: mode 0 reloads from the start and mode 1 fetches the
 * next page. The view model's loading flag keeps a second load from starting while one is running.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import adapter.ExamListAdapter;
import adapter.TrashItemListener;
import app.actions.ListScrollListener;
import app.task2.LoadTrashExamsTask;
import app.view.TrashExamView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.TrashExamViewModel;

public class TrashExamActivity extends BaseActivity implements TrashExamView, SwipeRefreshLayout.OnRefreshListener, TrashItemListener {
    public ListView listView;
    public SwipeRefreshLayout refreshLayout;
    public ExamListAdapter adapter;

    @Override
    public final Class getViewModelClass() {
        return TrashExamViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mto_list2);
        ButterKnife.bind(this);
        listView = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.refreshLayout);

        ActionBar actionBar = actionBar();
        createCustomNavigationBar(R.layout.nav_bar_title);
        TextView backNavItem = actionBar.getCustomView().findViewById(R.id.actionButtonLeft);
        TextView titleText = actionBar.getCustomView().findViewById(R.id.textViewTitle);
        titleText.setText(getString(R.string.activity_recycled_exam_title));
        backNavItem.setOnClickListener(new ActionClickListener(0, this));
        actionBar.show();

        // The adapter is built with mode 3 and given this activity as its source and context
        // before it is attached to the list.
        ExamListAdapter adapter = new ExamListAdapter(3);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        adapter.source = this;
        adapter.context = this;
        this.adapter = adapter;
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new ListScrollListener(22, this));
        loadMoreInit(listView, refreshLayout);
        setModelView(this);
    }

    /**
     * The cursor and end-of-data flag are reset even when a load is already running; in that case
     * only the task start is skipped.
     */
    @Override
    public final void resetAndLoad() {
        TrashExamViewModel model = (TrashExamViewModel) getViewModel();
        model.start = -1;
        model.noMoreData = false;
        if (!model.loading) {
            model.loading = true;
            LoadTrashExamsTask task = new LoadTrashExamsTask(model, 0);
            task.execute(new Void[0]);
        }
    }

    /**
     * Pull-to-refresh goes through resetAndLoad, which this activity also exposes through one of
     * its interfaces.
     */
    @Override
    public final void onRefresh() {
        resetAndLoad();
    }

    /**
     * Requests the next page with task mode 1 and keeps the current cursor. It does nothing while
     * a load is in flight.
     */
    @Override
    public final void onLoadMore() {
        TrashExamViewModel model = (TrashExamViewModel) getViewModel();
        if (!model.loading) {
            model.loading = true;
            LoadTrashExamsTask task = new LoadTrashExamsTask(model, 1);
            task.execute(new Void[0]);
        }
    }
}
