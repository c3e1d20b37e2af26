/*
 * Lists notices in a ListView with pull-to-refresh and load-more, and both paths start a
 * UserNoticesTask behind the view model's loading flag. A refresh resets noMoreData and sets start
 * to -1, then runs the task with 0. Load-more runs the task with 1 and resets nothing. The
 * MultiTypeAdapter, built with 15, gets an empty item list and a layout inflater before it is
 * attached.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.UserNoticesViewModel;

import app.actions.ListScrollListener;
import adapter.MultiTypeAdapter;
import popup.PopupMenuBuilder;
import app.task2.UserNoticesTask;
import views.UserNoticesView;

import java.util.ArrayList;

public class UserNoticesActivity extends BaseActivity implements UserNoticesView, SwipeRefreshLayout.OnRefreshListener {

    public ListView listView;
    public SwipeRefreshLayout refreshLayout;
    public MultiTypeAdapter adapter;
    public PopupMenuBuilder loadingFooter;

    @Override
    public final void onLoadMore() {
        // super.onLoadMore() is not called; only the guard and the task below run.
        UserNoticesViewModel m = (UserNoticesViewModel) getViewModel();
        if (!m.loading) {
            // The flag goes up before execute, so a call while it is still true starts no second
            // task.
            m.loading = true;
            (new UserNoticesTask(m, 1)).execute(new Void[0]);
        }
    }

    @Override
    public final Class getViewModelClass() {
        return UserNoticesViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usernotices);
        ButterKnife.bind(this);

        listView = this.findViewById(R.id.listView);
        refreshLayout = this.findViewById(R.id.swipeRefreshLayout);

        createNavigationBar(R.layout.navigationbar_text_option, R.id.title_label, R.id.left_button, R.id.right_button, getString(R.string.usernotice_title));
        // The right bar view is fetched first because OptionClickListener, built with 10, takes it
        // as an argument.
        View logo = getNavigationRightBar();
        setNavigationLeftBarButton(new ActionClickListener(3, this));
        setNavigationRightBarButton(new OptionClickListener(this, logo, 10));

        adapter = new MultiTypeAdapter(15);
        // items and inflater are filled before setAdapter; the string "layout_inflater" is the
        // value of Context.LAYOUT_INFLATER_SERVICE.
        adapter.items = new ArrayList<>();
        adapter.inflater = (LayoutInflater) getSystemService("layout_inflater");
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(new ItemClickDispatcher(0, this));
        refreshLayout.setOnRefreshListener(this);

        listView.setOnScrollListener(new ListScrollListener(23, this));
        // Load-more setup receives both the list and the refresh layout, after the scroll listener
        // with 23 is set.
        loadMoreInit(listView, refreshLayout);
        setModelView(this);
    }

    /**
     * noMoreData and start are reset before the loading guard. They change even when a load is
     * already running and no new task starts.
     */
    @Override
    public final void onRefresh() {
        UserNoticesViewModel m = (UserNoticesViewModel) getViewModel();
        m.noMoreData = false;
        m.start = -1;
        if (!m.loading) {
            m.loading = true;
            (new UserNoticesTask(m, 0)).execute(new Void[0]);
        }
    }

}
