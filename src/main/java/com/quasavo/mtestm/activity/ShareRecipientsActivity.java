/*
 * Lists share recipients in a pull-to-refresh, load-more list backed by ShareRecipientsViewModel.
 * onCreate sets a titled navigation bar with a left button, creates a MultiTypeAdapter over an
 * empty list, and registers item clicks, refresh and scroll handling before binding itself to the
 * view model. Refresh resets paging and load-more continues it; each starts a task only while the
 * view model's isLoading flag is clear, setting the flag first.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.MultiTypeAdapter;
import butterknife.ButterKnife;
import app.swipe.ClickDispatcher;
import answersheet.ActionTask;
import app.view.ShareRecipientsView;
import app.actions.ListScrollListener;
import app.task2.ExamLoadTask;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ShareRecipientsViewModel;

import java.util.ArrayList;

public class ShareRecipientsActivity extends BaseActivity implements ShareRecipientsView, SwipeRefreshLayout.OnRefreshListener {
   public ListView listView;
   public SwipeRefreshLayout refreshLayout;
   public MultiTypeAdapter adapter;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_share_recipients);

      ButterKnife.bind(this);

      this.listView = this.findViewById(R.id.listView);
      this.refreshLayout = this.findViewById(R.id.pullToRefresh);
      this.createNavigationBar(R.layout.view_navbar_3c, R.id.nav_title, R.id.btn_left, 0, this.getString(R.string.share_page_recipients));

      this.setNavigationLeftBarButton(new ClickDispatcher(27, this));
      // The adapter starts with an empty item list and an inflater from the layout_inflater system
      // service.
      MultiTypeAdapter adapter = new MultiTypeAdapter(12);
      adapter.items = new ArrayList<>();
      adapter.inflater = (LayoutInflater)this.getSystemService("layout_inflater");
      this.adapter = adapter;
      this.listView.setAdapter(adapter);
      this.listView.setOnItemClickListener(new ItemClickListener(this, 26));
      this.refreshLayout.setOnRefreshListener(this);
      this.listView.setOnScrollListener(new ListScrollListener(20, this));
      this.loadMoreInit(this.listView, this.refreshLayout);
      this.setModelView(this);
   }

   @Override
   public final Class getViewModelClass() {
      return ShareRecipientsViewModel.class;
   }

   @Override
   public final void onRefresh() {
      ShareRecipientsViewModel vm = (ShareRecipientsViewModel)this.getViewModel();
      // Paging resets unconditionally; the task only starts when no load is already marked in
      // progress.
      vm.start = -1;
      vm.noMoreData = false;
      if (!vm.isLoading) {
         vm.isLoading = true;
         (new ExamLoadTask(vm, 5)).execute(new Void[0]);
      }

   }

   @Override
   public final void onLoadMore() {
      ShareRecipientsViewModel vm = (ShareRecipientsViewModel)this.getViewModel();
      // Setting isLoading before execute keeps repeated scroll-triggered calls from starting
      // overlapping tasks.
      if (!vm.isLoading) {
         vm.isLoading = true;
         (new ActionTask(18, vm, false)).execute(new Void[0]);
      }

   }
}
