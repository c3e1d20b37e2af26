/*
 * Shows a paged list of server questions. onCreate attaches a QuestionListAdapter that pulls each
 * row through getQuestion, and turns on load-more for the list. onLoadMore starts a BackgroundTask
 * on the view model and uses the view model's loading flag so only one load runs at a time. Item
 * clicks go to an ItemClickListener with code 21.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import adapter.PublicQuestionProvider;
import adapter.QuestionListAdapter;
import app.swipe.ClickDispatcher;
import answersheet.BackgroundTask;
import app.view.BaseView;
import app.util3.ViewUtilsBase;
import app.view.PreviewServerQuestionsView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPublicQuestion;
import com.quasavo.mtestm.viewmodel.PreviewServerQuestionsVM;

public class PreviewServerQuestionsActivity extends BaseActivity implements PreviewServerQuestionsView, PublicQuestionProvider {
    public ListView listView;

    public QuestionListAdapter adapter;

    @Override
    public final Class getViewModelClass() {
        return PreviewServerQuestionsVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493058);
        ButterKnife.bind(this);

        this.listView = findViewById(R.id.list_view);

        createNavigationBar(2131492897, R.id.navigation_container, R.id.navigation_left, 0,
                getString(2131821595));

        setNavigationLeftBarButton(new ClickDispatcher(21, this));
        // The adapter is configured by field assignment before it is attached. This activity
        // serves as both its data source and its question provider.
        this.adapter = new QuestionListAdapter(0);
        this.adapter.inflater = ((android.view.LayoutInflater) getSystemService("layout_inflater"));
        this.adapter.data = this;
        this.adapter.questionProvider = this;
        this.adapter.flag = true;
        this.adapter.selectionMode = 0;
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this, 21));
        // Load-more is set up only after the adapter is in place.
        this.loadMoreInit(this.listView);

        setModelView(this);
    }

    @Override
    public final void onLoadMore() {
        PreviewServerQuestionsVM vm = (PreviewServerQuestionsVM) this.getViewModel();
        if (vm.loading) {
            return;
        }
        // Set before the task starts, so further load-more calls return early until the flag is
        // cleared.
        vm.loading = true;
        // questionStart is -1 before the first page, so the test below adds 1 and compares with 0.
        BaseView viewRef = vm.view;
        // Show the progress indicator only for the first page
        if (viewRef != null && vm.questionStart + 1 == 0) {
            ((PreviewServerQuestionsView) viewRef).startIndicatorWithMessage();
        }
        (new BackgroundTask(27, vm)).execute(new Void[0]);
    }

    @Override
    public final MTOPublicQuestion getQuestion(int index) {
        PreviewServerQuestionsVM vm = (PreviewServerQuestionsVM) this.getViewModel();
        // Questions are read from the shared exam manager by position.
        return ViewUtilsBase.getExamManager().pqManagerGetQuestion(index);
    }
}
