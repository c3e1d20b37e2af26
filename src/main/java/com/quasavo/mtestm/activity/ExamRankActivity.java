/*
 * Shows an exam ranking list that loads page by page. onCreate sets up the list with an empty
 * MultiTypeAdapter, a back button and item clicks, registers the list for load-more, then binds
 * the view model. onLoadMore starts an ExamRankTask only while the view model's loading flag is
 * clear, so a trigger that arrives while the flag is set starts no second task.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import adapter.MultiTypeAdapter;

import app.actions.ItemClickListener;
import app.swipe.ClickDispatcher;
import app.task2.ExamRankTask;
import app.view.ExamRankActivityView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ExamRankViewModel;

import java.util.ArrayList;

public class ExamRankActivity extends BaseActivity implements ExamRankActivityView {
    public ListView rankListView;
    public MultiTypeAdapter rankAdapter;

    @Override
    public final Class getViewModelClass() {
        return ExamRankViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_rank);
        ButterKnife.bind(this);

        getIntent();

        rankListView = findViewById(R.id.list_view);

        createNavigationBar(R.layout.view_custom_nav_bar_v6, R.id.title_label,
                R.id.left_button, R.id.right_button, getString(R.string.exam_rank_menu_item_label));
        setNavigationLeftBarButton(new ClickDispatcher(9, this));

        // The adapter gets its inflater and an empty item list before it is attached to the list
        // view.
        rankAdapter = new MultiTypeAdapter(1);
        rankAdapter.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        rankAdapter.items = new ArrayList<>();
        rankListView.setAdapter(rankAdapter);
        rankListView.setOnItemClickListener(new ItemClickListener(this, 28));

        // Load-more is registered only after the adapter is attached.
        loadMoreInit(rankListView);
        setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();
        ExamRankViewModel exViewModel =(ExamRankViewModel)getViewModel();
        if (!exViewModel.loading) {
            // The flag is set before the task starts; later calls return early until the flag is
            // cleared.
            exViewModel.loading = true;
            ExamRankTask task = new ExamRankTask(exViewModel, 1);
            task.execute(new Void[0]);
        }
    }
}
