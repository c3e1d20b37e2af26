/*
 * Shows a pull-to-refresh, load-more list backed by ShareExamViewModel. onCreate builds the custom
 * action bar, wires the left and right buttons, creates a MultiTypeAdapter2 over an empty list,
 * and registers refresh, scroll and load-more handling before binding itself to the view model.
 * onResume and onRefresh both call fetchExams, onRefresh after resetting paging. onLoadMore starts
 * an ActionTask behind the view model's isLoading flag. Back returns RESULT_OK only when the view
 * model reports it has initialized.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import adapter.ExamLoadMoreListener;
import adapter.MultiTypeAdapter2;
import butterknife.ButterKnife;
import answersheet.ActionTask;
import app.view.ShareExamView;
import app.actions.ListScrollListener;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ShareExamViewModel;

import java.util.ArrayList;

public class ShareExamActivity extends BaseActivity implements ShareExamView, SwipeRefreshLayout.OnRefreshListener, ExamLoadMoreListener {
   public SwipeRefreshLayout refreshLayout;
   public ListView listView;
   public TextView titleTextView;
   public TextView rightTextView;
   public MultiTypeAdapter2 adapter;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_share_exam);

      ButterKnife.bind(this);

      this.listView = this.findViewById(R.id.listView);
      this.refreshLayout = this.findViewById(R.id.pullToRefresh);
      this.titleTextView = this.findViewById(R.id.title_text);
      ActionBar actionBar = this.actionBar();
      actionBar.show();
      // The custom navigation bar must exist before the getCustomView lookups below, which search
      // inside it.
      this.createCustomNavigationBar(R.layout.view_navbar_3h);
      this.rightTextView = actionBar.getCustomView().findViewById(R.id.btn_right);
      ((TextView)actionBar.getCustomView().findViewById(R.id.btn_left)).setOnClickListener(new ShareExamClickListener(this, 0));
      this.rightTextView.setOnClickListener(new ShareExamClickListener(this, 1));
      // The adapter begins with an empty data list; its inflater comes from the layout_inflater
      // system service, and this activity is set as its host.
      MultiTypeAdapter2 adapter = new MultiTypeAdapter2(11);
      adapter.data = new ArrayList<>();
      adapter.extra = (LayoutInflater)this.getSystemService("layout_inflater");
      adapter.host = this;
      this.adapter = adapter;
      this.listView.setAdapter(adapter);
      this.listView.setOnItemClickListener(new ItemClickListener(this, 25));
      this.refreshLayout.setOnRefreshListener(this);
      this.listView.setOnScrollListener(new ListScrollListener(18, this));
      // Load-more setup gets both the list and the refresh layout, after the adapter and listeners
      // are in place.
      this.loadMoreInit(this.listView, this.refreshLayout);
      // Bound to the view model last, once the list and adapter exist.
      this.setModelView(this);
   }

   @Override
   public final void onBackPressed() {
      // RESULT_OK is returned only once the view model has initialized. Otherwise the caller
      // gets the default result.
      if (((ShareExamViewModel)this.getViewModel()).mInitialized) {
         this.setResult(Activity.RESULT_OK);
      }

      this.finish();
   }

   @Override
   public final Class getViewModelClass() {
      return ShareExamViewModel.class;
   }

   @Override
   public final void onResume() {
      // Runs on every resume, including the first one after onCreate, so the list is fetched each
      // time the screen comes back.
      super.onResume();
      ((ShareExamViewModel)this.getViewModel()).fetchExams();
   }

   @Override
   public final void onRefresh() {
      ShareExamViewModel vm = (ShareExamViewModel)this.getViewModel();
      // A start of -1 and a cleared noMoreData reset paging so the fetch begins from the first
      // page. This path calls fetchExams without checking vm.isLoading.
      vm.start = -1;
      vm.noMoreData = false;
      vm.fetchExams();
   }

   @Override
   public final void onLoadMore() {
      ShareExamViewModel vm = (ShareExamViewModel)this.getViewModel();
      // isLoading is set before the task starts, so repeated load-more calls during a load start
      // no second task; nothing in this class clears the flag.
      if (!vm.isLoading) {
         vm.isLoading = true;
         (new ActionTask(vm, 17, (byte)0)).execute(new Void[0]);
      }

   }
}
