/*
 * Shows a group's exam history as a pull-to-refresh, load-more list backed by
 * ShareExamHistoryViewModel. onCreate builds the navigation bar with the view model's groupName as
 * title, creates an ExamListAdapter with this activity as source and context, and registers
 * refresh and scroll handling before binding itself to the view model. Refresh and load-more each
 * start a background task only when the view model's isLoading flag is clear, setting it first.
 * Back returns RESULT_OK only once the view model has initialized.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import adapter.ExamListAdapter;
import adapter.HistoryLoadMoreListener;
import butterknife.ButterKnife;
import app.swipe.ClickDispatcher;
import answersheet.ActionTask;
import app.view.ShareExamHistoryView;
import app.actions.ListScrollListener;
import app.task2.ExamLoadTask;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ShareExamHistoryViewModel;

public class ShareExamHistoryActivity extends BaseActivity implements ShareExamHistoryView, SwipeRefreshLayout.OnRefreshListener, HistoryLoadMoreListener {
   public ListView listView;
   public SwipeRefreshLayout refreshLayout;
   public ExamListAdapter adapter;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_share_exam_history);

      ButterKnife.bind(this);

      this.listView = this.findViewById(R.id.listView);
      this.refreshLayout = this.findViewById(R.id.pullToRefresh);
      ActionBar actionBar = this.actionBar();
      this.createCustomNavigationBar(R.layout.view_navbar_3b);
      TextView leftTextView = actionBar.getCustomView().findViewById(R.id.btn_left);
      ((TextView)actionBar.getCustomView().findViewById(R.id.nav_title)).setText(((ShareExamHistoryViewModel)this.getViewModel()).groupName);
      leftTextView.setOnClickListener(new ClickDispatcher(26, this));
      actionBar.show();
      // The adapter takes this activity as both its source and its context.
      ExamListAdapter adapter = new ExamListAdapter(2);
      LayoutInflater inflater = (LayoutInflater)this.getSystemService("layout_inflater");
      adapter.source = this;
      adapter.context = this;
      this.adapter = adapter;
      this.listView.setAdapter(adapter);
      this.refreshLayout.setOnRefreshListener(this);
      this.listView.setOnScrollListener(new ListScrollListener(19, this));
      this.loadMoreInit(this.listView, this.refreshLayout);
      this.setModelView(this);
   }

   @Override
   public final void onBackPressed() {
      ShareExamHistoryViewModel viewModel = (ShareExamHistoryViewModel)this.getViewModel();
      // RESULT_OK is returned only after the view model has initialized.
      if (viewModel.mInitialized) {
         this.setResult(Activity.RESULT_OK);
      }

      this.finish();
   }

   @Override
   public final Class getViewModelClass() {
      return ShareExamHistoryViewModel.class;
   }

   @Override
   public final void onRefresh() {
      ShareExamHistoryViewModel vm = (ShareExamHistoryViewModel)this.getViewModel();
      // Paging resets to a start of -1 with noMoreData cleared even when a load is running; in
      // that case no new task starts.
      vm.start = -1;
      vm.noMoreData = false;
      if (!vm.isLoading) {
         // The flag is raised before the task is created, so refresh and load-more never both
         // start a task while it is set.
         vm.isLoading = true;
         (new ExamLoadTask(vm, 3)).execute(new Void[0]);
      }

   }

   @Override
   public final void onLoadMore() {
      ShareExamHistoryViewModel vm = (ShareExamHistoryViewModel)this.getViewModel();
      if (!vm.isLoading) {
         // Same guard as onRefresh, but a different task type continues paging from the view
         // model's current state.
         vm.isLoading = true;
         (new ActionTask(vm, 16)).execute(new Void[0]);
      }

   }
}
