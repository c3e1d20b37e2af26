/*
 * Shows a pull-to-refresh, load-more list of received exams whose fetches run through
 * ReceivedExamViewModel. onCreate binds the list to a SimpleAdapter over the exams list, sets the
 * header title from the view model's senderName, and registers this activity as the view. Refresh
 * and load-more both check the view model's loading flag, so a new background task starts only
 * when none is marked as running. Refresh also rewinds start to -1 and clears noMoreData.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ReceivedExamViewModel;

import java.util.ArrayList;

import app.swipe.ClickDispatcher;
import app.actions.ListScrollListener;
import answersheet.BackgroundTask;
import answersheet.ActionTask;
import app.view.ReceivedExamView;

public class ReceviedExamActivity extends BaseActivity
        implements ReceivedExamView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    @Override
    public final Class getViewModelClass() {
        return ReceivedExamViewModel.class;
    }

    public ArrayList exams;
    public ListView listView;
    public SimpleAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_exam);
        ButterKnife.bind(this);
        listView = findViewById(R.id.lvCommonItems);
        refreshLayout = findViewById(R.id.swipe_layout);
        androidx.appcompat.app.ActionBar bar = actionBar();
        createCustomNavigationBar(R.layout.actionbar_title_with_left_button);
        TextView headerActionTextView = bar.getCustomView().findViewById(R.id.leftBarButton);
        ((TextView) bar.getCustomView().findViewById(R.id.headerTitle))
                .setText(((ReceivedExamViewModel) getViewModel()).senderName);
        // Click id 23 on the left header button and item-click id 22 below must match the cases
        // handled by ClickDispatcher and ItemClickListener.
        headerActionTextView.setOnClickListener(new ClickDispatcher(23, this));
        bar.show();
        // The adapter keeps this very list instance, so replacing exams with a new list later
        // would leave the adapter reading the old one.
        exams = new ArrayList<>();
        // Each map in exams is bound by key to the view id at the same array position. For
        // example, "title" fills R.id.title, "favorited" fills R.id.star and "message" fills
        // R.id.menu, so both arrays must stay the same length and order.
        adapter = new SimpleAdapter(this, exams,
                R.layout.activity_received_exam_list_item,
                new String[]{
                        "created",
                        "title", "author", "favorited", "downloaded", "message"
                },
                new int[]{R.id.held, R.id.title, R.id.author,
                        R.id.star, R.id.downLoad, R.id.menu});

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 22));
        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new ListScrollListener(14, this));
        loadMoreInit(listView, refreshLayout);
        setModelView(this);
    }

    @Override
    public final void onRefresh() {
        ReceivedExamViewModel vm = (ReceivedExamViewModel) getViewModel();
        // The paging state is reset before the loading check, so even a refresh that is skipped
        // makes the next fetch start over from -1 with noMoreData cleared.
        vm.start = -1;
        vm.noMoreData = false;
        // While loading is true the pull is ignored, and loading is set before execute so that a
        // second call can't slip in.
        if (!vm.loading) {
            vm.loading = true;
            new BackgroundTask(29, vm).execute(new Void[0]);
        }
    }

    @Override
    public final void onLoadMore() {
        ReceivedExamViewModel vm = (ReceivedExamViewModel) getViewModel();
        if (!vm.loading) {
            vm.loading = true;
            // Unlike onRefresh, this keeps start and noMoreData as they are and passes false to
            // the task.
            new ActionTask(13, vm, false).execute(new Void[0]);
        }
    }
}
