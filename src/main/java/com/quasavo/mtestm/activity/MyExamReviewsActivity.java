/*
 * Shows the user's exam reviews in a paged list with pull-to-refresh. A refresh resets the view
 * model's paging fields and runs BackgroundTask code 24. onLoadMore runs ViewModelTask code 9.
 * Both check and set the same loading flag, so neither starts while it is set. The bar button,
 * list items and scroll events go to dispatchers with numeric codes.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import adapter.ExamReviewAdapterCallback;
import adapter.MultiTypeAdapter2;
import answersheet.BackgroundTask;
import answersheet.ViewModelTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.MyExamReviewsVM;
import app.swipe.ClickDispatcher;
import app.view.MyExamReviewsView;
import app.actions.ListScrollListener;

import java.util.ArrayList;

public class MyExamReviewsActivity extends BaseActivity implements MyExamReviewsView, SwipeRefreshLayout.OnRefreshListener, ExamReviewAdapterCallback {

    public ListView examList;
    public SwipeRefreshLayout refreshLayout;

    public MultiTypeAdapter2 examAdapter;

    @Override
    public final Class getViewModelClass() {
        return MyExamReviewsVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_exam_reviews);

        examList = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.reviewsRefresh);

        ActionBar actionBar = actionBar();
        actionBar.setElevation(0.0F);

        // The custom bar must exist before its title and right button are looked up below.
        createCustomNavigationBar(R.layout.navigation_bar_with_image_left);

        TextView doneButton = actionBar.getCustomView().findViewById(R.id.nav_right_button);
        TextView titleText = actionBar.getCustomView().findViewById(R.id.nav_title);
        titleText.setText(getString(R.string.MyExam_Review_title));
        doneButton.setOnClickListener(new ClickDispatcher(18, this));
        actionBar.show();

        ArrayList<String> defaults = new ArrayList<String>();
        // The adapter receives this activity for both constructor arguments.
        examAdapter = new MultiTypeAdapter2(this, this);
        examList.setAdapter(examAdapter);

        refreshLayout.setOnRefreshListener(this);

        examList.setOnItemClickListener(new ItemClickListener(this, 19));

        // Scroll events go to ListScrollListener with code 12, and load-more is prepared on both
        // the list and the refresh layout.
        examList.setOnScrollListener(new ListScrollListener(12, this));

        loadMoreInit(examList, refreshLayout);

        setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        MyExamReviewsVM viewModel = (MyExamReviewsVM) getViewModel();
        if (!viewModel.loading) {
            viewModel.loading = true;
            ViewModelTask task = new ViewModelTask(viewModel, 9);
            task.execute(new Void[0]);
        }
    }

    @Override
    public final void onRefresh() {
        MyExamReviewsVM viewModel = (MyExamReviewsVM) getViewModel();
        // The paging reset happens even when a load is already running. In that case the refresh
        // task is skipped, but start stays -1 and noMoreData stays false.
        viewModel.start = -1;
        viewModel.noMoreData = false;

        if (!viewModel.loading) {
            viewModel.loading = true;

            BackgroundTask task = new BackgroundTask(24, viewModel);
            task.execute(new Void[0]);
        }
    }

    /**
     * Refresh progress updates are ignored.
     */
    @Override
    public final void onRefreshProgress(int progress) {}
}
