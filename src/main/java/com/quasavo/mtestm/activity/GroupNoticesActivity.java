/*
 * Lists a group's notices with swipe refresh and paging through LoadGroupNoticesTask, which takes
 * kind 0 to refresh and kind 1 to load more. Both paths pass through the model's loading flag, so
 * only one task from here runs at a time, and the add button shows only when the model allows
 * editing.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.GroupNoticesViewModel;

import adapter.MultiTypeAdapter;
import app.task2.LoadGroupNoticesTask;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import app.view.GroupNoticesActivityView;

public class GroupNoticesActivity extends BaseActivity implements GroupNoticesActivityView, SwipeRefreshLayout.OnRefreshListener {
    public MultiTypeAdapter adapter;
    public ListView listView;
    public TextView leftText, addText;

    @Override
    public void onRefresh() {
        GroupNoticesViewModel viewModel = (GroupNoticesViewModel) getViewModel();

        // The paging fields are reset before the loading check, so a refresh during a running load
        // resets them without starting a new task.
        viewModel.start = -1;
        viewModel.noMoreData = false;

        if( !viewModel.loading ) {
            viewModel.loading = true;

            new LoadGroupNoticesTask(viewModel, 0).execute(new Void[0]);
        }
    }

    @Override
    public Class getViewModelClass() {
        return GroupNoticesViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493011);
        ButterKnife.bind(this);

        listView = this.<ListView>findViewById(2131297190);

        ActionBar actionBar = this.actionBar();

        this.createCustomNavigationBar(2131492916);
        View titleBar = actionBar.getCustomView();

        leftText = titleBar.<TextView>findViewById(R.id.navigationLeftBarButton);
        addText = titleBar.<TextView>findViewById(2131297319);

        leftText.setOnClickListener(new GroupNoticesClickListener(this, 0));
        addText.setOnClickListener(new GroupNoticesClickListener(this, 1));

        adapter = new MultiTypeAdapter(2);
        // The adapter gets its inflater here, before it is attached to the list.
        adapter.inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);

        setModelView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 5));
        loadMoreInit(listView);
        setModelView(this);

        GroupNoticesViewModel viewModel = (GroupNoticesViewModel)getViewModel();

        // Users who cannot edit see no add button.
        if( !viewModel.canEdit ) {
            addText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        GroupNoticesViewModel viewModel = (GroupNoticesViewModel)getViewModel();

        if( !viewModel.loading ) {
            viewModel.loading = true;

            // Kind 1 appends the next page; onRefresh uses kind 0.
            new LoadGroupNoticesTask(viewModel, 1).execute(new Void[0]);
        }
    }
}
