/*
 * Paged list of sent exams with pull-to-refresh and load-more, backed by SentExamViewModel. The
 * list uses an ExamListAdapter that reads its items through this activity as ExamListCallback.
 * onRefresh rewinds the model's paging cursor and starts ExamLoadTask kind 1, while onLoadMore
 * starts ActionTask kind 14. Both share the model's loading flag, so at most one of these tasks
 * runs at a time.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import adapter.ExamListAdapter;
import adapter.ExamListCallback;
import answersheet.ActionTask;
import app.swipe.ClickDispatcher;
import app.actions.ListScrollListener;
import app.task2.ExamLoadTask;
import app.view.SentExamView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.SentExamViewModel;

public class SentExamActivity extends BaseActivity implements SentExamView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, ExamListCallback {

    public ListView listView;
    public SwipeRefreshLayout refreshLayout;

    public ExamListAdapter adapter;

    @Override
    public final Class getViewModelClass() {
        return SentExamViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_book_shelf);
        ButterKnife.bind(this);

        listView = findViewById(R.id.listview);
        refreshLayout = findViewById(R.id.refresh_layout);

        final androidx.appcompat.app.ActionBar actionBarHelper = actionBar();
        createCustomNavigationBar(R.layout.action_bar_normal);
        final TextView actionEdit = actionBarHelper.getCustomView().findViewById(R.id.nav_left);
        final TextView actionTitle = actionBarHelper.getCustomView().findViewById(R.id.nav_title);
        actionTitle.setText(getString(R.string.sent_paper_title));
        // The left action-bar button is handled by ClickDispatcher kind 24.
        actionEdit.setOnClickListener(new ClickDispatcher(24, this));
        actionBarHelper.show();

        // Adapter kind 1 takes this activity both as its item source and as its context.
        adapter = new ExamListAdapter(1);
        LayoutInflater systemService = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        adapter.source = this;
        adapter.context = this;

        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Scroll events go to ListScrollListener kind 16. Together with loadMoreInit, this drives
        // onLoadMore near the end of the list.
        listView.setOnScrollListener(new ListScrollListener(16, this));
        loadMoreInit(listView, refreshLayout);

        setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        SentExamViewModel model = (SentExamViewModel) getViewModel();
        // The loading flag is set before the task starts, so repeated load-more triggers are
        // ignored while a page is pending.
        if (!model.loading) {
            model.loading = true;
            new ActionTask(model, 14).execute(new Void[0]);
        }
    }

    @Override
    public final void onRefresh() {
        SentExamViewModel model = (SentExamViewModel) getViewModel();
        // The cursor and the end-of-data flag are reset before the loading check. A refresh during
        // an in-flight load therefore still rewinds paging, but it starts no new task.
        model.start = -1;
        model.noMoreData = false;
        if (!model.loading) {
            model.loading = true;
            new ExamLoadTask(model, 1).execute(new Void[0]);
        }
    }
}
