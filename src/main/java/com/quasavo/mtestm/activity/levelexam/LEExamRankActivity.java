/*
 * Activity that shows the top-100 rank list through a MultiTypeAdapter, backed by
 * LEExamRankViewModel. onCreate builds the list and the navigation bar, turns on load-more paging
 * and attaches itself to the view model. onLoadMore starts ExamRankLoadTask unless a load is
 * already running.
 */
package com.quasavo.mtestm.activity.levelexam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import adapter.MultiTypeAdapter;

import answersheet.ActionClickListener;

import app.actions.ItemClickListener;
import app.exam.ExamRankLoadTask;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.levelexam.LEExamRankViewModel;

import app.levelexam.ExamRankView;

public class LEExamRankActivity extends BaseActivity implements ExamRankView {
    public ListView listView;
    public MultiTypeAdapter adapter;

    @Override
    public final Class getViewModelClass() {
        return LEExamRankViewModel.class;
    }

    @Override
    public final void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_nav_list);
        ButterKnife.bind(this);

        getIntent();
        listView = findViewById(R.id.list_view);

        createNavigationBar(R.layout.custom_navigation_bar, R.id.nav_bar_title, R.id.nav_bar_menu, R.id.nav_bar_right_btn, getString(R.string.label_leader_top100_rank));
        setNavigationLeftBarButton(new ActionClickListener(19, LEExamRankActivity.this));

        adapter = new MultiTypeAdapter(20);
        // The inflater must be set before the adapter is attached, since the list uses it to build
        // rows.
        adapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 5));

        loadMoreInit(listView);
        // Attached last, so any view model callback finds the list and adapter in place.
        setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();
        LEExamRankViewModel mvm = (LEExamRankViewModel) getViewModel();
        // The view model's loading flag is set before the task starts, so repeated scroll events
        // do not start overlapping loads.
        if (!mvm.loading) {
            mvm.loading = true;
            // Code 1 selects the job ExamRankLoadTask runs on the view model.
            new ExamRankLoadTask(mvm, 1).execute(new Void[0]);
        }
    }

}
