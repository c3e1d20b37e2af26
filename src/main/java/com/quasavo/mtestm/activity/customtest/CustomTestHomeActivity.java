/*
 * Lists custom tests in a ListView backed by a MultiTypeAdapter, with pull-to-refresh and
 * load-more paging handed to the view model. onCreate registers a result launcher with dispatcher
 * tag 5, binds the list and refresh layout, wires the navigation, item-click and scroll listeners,
 * then calls loadMoreInit and setModelView. Pulling down calls the view model's reload, while
 * onLoadMore starts a LoadTask guarded by the view model's loading flag.
 */
package com.quasavo.mtestm.activity.customtest;

import answersheet.ActionClickListener;
import answersheet.ActivityResultDispatcher;

import app.actions.ItemClickListener;
import app.actions.ListScrollListener;

import app.answersheet.view.ActionMenuClickListener;

import adapter.MultiTypeAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestHomeVM;


import popup.PopupMenuBuilder;

import contracts.CustomTestHomeListener;

import tasks.LoadTask;

public class CustomTestHomeActivity extends BaseActivity implements CustomTestHomeListener, SwipeRefreshLayout.OnRefreshListener {
    public ListView listView;
    public int loadedCount;
    public SwipeRefreshLayout refreshLayout;
    public MultiTypeAdapter listAdapter;
    public PopupMenuBuilder pageLoader;
    public int scrollState;
    public int pageIndex;
    public int lastVisibleItem;
    public int totalItems;

    public ActivityResultLauncher loadLauncher;

    public static final int REQUEST_NONE = 0;

    @Override
    public final Class getViewModelClass() {
        return CustomTestHomeVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultDispatcher(5, this));

        this.setContentView(R.layout.cutom_test_home_activity);

        ButterKnife.bind(this);

        listView = findViewById(R.id.list25Questions);
        refreshLayout = findViewById(R.id.swipeRefreshLayout4);

        this.createNavigationBar(
                R.layout.navigation_bar_custom_test_home,
                R.id.buttonNavigationLeft,
                R.id.textViewNavigationTitle,
                R.id.buttonNavigationRight,
                this.getString(R.string.custom_pageTitle_newCustomTest)
        );

        View rightPanel = this.getNavigationRightBar();
        this.setNavigationLeftBarButton(new ActionClickListener(14, this));
        this.setNavigationRightBarButton(new ActionMenuClickListener(this, rightPanel, 6));

        MultiTypeAdapter adapter = new MultiTypeAdapter(17);
        // The adapter gets its LayoutInflater from the system service before it is set on the
        // list, so rows can be inflated from the first layout pass.
        adapter.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listAdapter = adapter;
        this.listView.setAdapter(this.listAdapter);

        // This activity is its own refresh listener, so a pull-down lands in onRefresh; item
        // clicks use ItemClickListener tag 2 and scrolling uses ListScrollListener tag 6.
        this.refreshLayout.setOnRefreshListener(this);
        this.listView.setOnItemClickListener(new ItemClickListener(this, 2));
        this.listView.setOnScrollListener(new ListScrollListener(6, this));

        // loadMoreInit runs only after the list and refresh layout are bound and their listeners
        // set, and before the view model is attached.
        this.loadMoreInit(listView, refreshLayout);
        this.setModelView(this);
    }

    /**
     * loading is set before the task starts, so calls made while it is true start no second
     * LoadTask; this method never clears the flag.
     */
    @Override
    public final void onLoadMore() {
        CustomTestHomeVM viewModel = (CustomTestHomeVM) getViewModel();
        if (!viewModel.loading) {
            viewModel.loading = true;
            (new LoadTask(viewModel, 1)).execute(new Void[0]);
        }
    }

    @Override
    public final void onRefresh() {
        ((CustomTestHomeVM) getViewModel()).reload();
    }
}
