/*
 * Lists a group's homework history with paged loading. onCreate titles the navigation bar from the
 * group_name intent extra, attaches a MultiTypeAdapter to the list, routes item taps to
 * ItemClickListener with ordinal 7, and enables load-more on the list before registering with the
 * view model. Page loads and resume refreshes share the view model's loading flag, so they do not
 * overlap.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import adapter.MultiTypeAdapter;
import app.swipe.ClickDispatcher;
import app.view.HomeworkHistoryView;
import answersheet.ActionTask;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.HomeworkHistoryViewModel;

public class HomeworkHistoryActivity extends BaseActivity implements HomeworkHistoryView {
   public ListView listView;
   public MultiTypeAdapter adapter;

   public final Class getViewModelClass() {
      return HomeworkHistoryViewModel.class;
   }

   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ButterKnife.bind(this);
      this.setContentView(R.layout.acty_homework_history);
      this.createNavigationBar(R.layout.layout_navigation_bar_normal, R.id.leftBarActionLayout, R.id.titleLayout, 0, this.getIntent().getStringExtra("group_name"));
      this.setNavigationLeftBarButton(new ClickDispatcher(14, this));
      this.listView = this.findViewById(R.id.listView);
      this.adapter = new MultiTypeAdapter(this, 4);
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(new ItemClickListener(this, 7));
      this.loadMoreInit(this.listView);
      this.setModelView(this);
   }

   public final void onLoadMore() {
      super.onLoadMore();
      HomeworkHistoryViewModel viewModel = (HomeworkHistoryViewModel)this.getViewModel();
      // The flag is set before the task starts, so a load-more event that arrives while a page is
      // loading starts no second task; ActionTask runs code 9 against the view model.
      if(!viewModel.loading) {
         viewModel.loading = true;
         new ActionTask(viewModel, 9).execute(new Void[0]);
      }

   }

   public final void onResume() {
      // The exam list refreshes every time the screen comes back to the front, unless a page load
      // is running: that load shows its page when it ends.
      super.onResume();
      HomeworkHistoryViewModel viewModel = (HomeworkHistoryViewModel)this.getViewModel();
      if (!viewModel.loading) viewModel.updateExamList();
   }
}
