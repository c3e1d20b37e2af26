/*
 * Lists the user's exam reviews, with pull-to-refresh, paging and a report action on each item.
 * onRefresh resets the paging state and starts a BackgroundTask, and onLoadMore starts a
 * ViewModelTask; both check and set the view model's shared loading flag, so only one of them
 * starts a fetch at a time. reportItem turns the review at a list index into a prefilled feedback
 * form in AddFeedbackSessionActivity, and a retry label is wired to ExamReviewClickListener.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import adapter.MultiTypeAdapter2;
import adapter.ReportItemListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ItemClickListener;
import app.actions.ListScrollListener;
import answersheet.BackgroundTask;
import answersheet.ViewModelTask;
import app.data.property.ExamReview;
import app.view.ExamReviewActivityView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.viewmodel.ExamReviewViewModel;

import java.util.ArrayList;

public class ExamReviewActivity extends BaseActivity implements ExamReviewActivityView, SwipeRefreshLayout.OnRefreshListener, ReportItemListener {
    public SwipeRefreshLayout refreshLayout;
    public ListView reviewListView;
    public TextView retryView;
    public MultiTypeAdapter2 reviewAdapter;

    @Override
    public final Class getViewModelClass() {
        return ExamReviewViewModel.class;
    }

    @Override
    public final void onRefresh() {
        ExamReviewViewModel exReviewViewModel = (ExamReviewViewModel) getViewModel();
        // The paging cursor is rewound to -1 and noMoreData is cleared before any fetch starts.
        exReviewViewModel.start = -1;
        exReviewViewModel.noMoreData = false;
        // check loading -> start load review records
        if (!exReviewViewModel.loading) {
            // If a load is already running, the refresh only resets the cursor and starts no task
            // of its own.
            exReviewViewModel.loading = true;
            BackgroundTask c2t = new BackgroundTask(10, exReviewViewModel);
            c2t.execute(new Void[0]);
        }
    }

    @Override
    public final void reportItem(int index) {
        ExamReviewViewModel exViewModel =(ExamReviewViewModel)getViewModel();
        ExamReview re;
        // An out-of-range index, such as 5 when there are 3 reviews, yields null, and the method
        // returns without opening anything.
        if (index >= 0 && index < exViewModel.reviews.size()) {
            re = (ExamReview) exViewModel.reviews.get(index);
        } else {
            re = null;
        }
        if (re == null) {
            return;
        }
        Intent addFeedbackIntent = new Intent();
        addFeedbackIntent.setClass(ExamReviewActivity.this,
                AddFeedbackSessionActivity.class);
        // The feedback screen is opened with the user's own feedback shown, type 100, a fixed
        // subject, and a body listing the exam id, exam title, reviewing user and review text.
        addFeedbackIntent.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
        addFeedbackIntent.putExtra("ARG_FEEDBACK_TYPE", 100);
        addFeedbackIntent.putExtra("ARG_FEEDBACK_SUBJECT", "投诉试卷评论");
        // The body ends on the reason label with nothing after it, leaving the user to type the
        // reason there.
        String feedbackBody = "试卷Id: " + re.serverId + "\n试卷名称: " + re.examTitle + "\n评论用户: " + re.userName + "\n评论内容: " + re.review + "\n投诉理由: ";
        addFeedbackIntent.putExtra("ARG_FEEDBACK_BODY", feedbackBody);
        startActivity(addFeedbackIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_review);
        ButterKnife.bind(this);

        reviewListView = findViewById(R.id.list_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        retryView = findViewById(R.id.retry_label);

        androidx.appcompat.app.ActionBar abWrapper = actionBar();
        abWrapper.setElevation(0.0F);
        // The custom bar is created before getCustomView is searched for its title and left
        // button.
        createCustomNavigationBar(R.layout.view_custom_nav_bar_v6);
        TextView leftButton = abWrapper.getCustomView().findViewById(R.id.left_button);
        TextView titleLabel = abWrapper.getCustomView().findViewById(R.id.title_label);
        titleLabel.setText(getString(R.string.my_exam_reviews_menu_item_label));
        leftButton.setOnClickListener(new ExamReviewClickListener(this, 1));
        abWrapper.show();

        new ArrayList<>();
        reviewAdapter = new MultiTypeAdapter2(this, this);
        reviewListView.setAdapter(reviewAdapter);
        refreshLayout.setOnRefreshListener(this);
        reviewListView.setOnItemClickListener(new ItemClickListener(this, 29));
        reviewListView.setOnScrollListener(new ListScrollListener(9, this));

        // Load-more is tied to both the list and the refresh layout.
        loadMoreInit(reviewListView, refreshLayout);

        retryView.setOnClickListener(new ExamReviewClickListener(this, 0));
        setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        ExamReviewViewModel exReviewViewModel = (ExamReviewViewModel) getViewModel();
        // check loading -> start load review records
        if (!exReviewViewModel.loading) {
            exReviewViewModel.loading = true;
            ViewModelTask c2t = new ViewModelTask(exReviewViewModel, 5);
            c2t.execute(new Void[0]);
        }
    }
}
