/*
 * Lets the user pick exams for a bundle and hands their instance handles back to the calling
 * screen. A swipe calls the model's refreshList, and scrolling to the end starts a
 * SelectExamForBundleTask once the loading flag is clear. The back key is redirected to
 * returnSelectedExams. Leaving by back therefore ends with RESULT_OK and the currently selected
 * handles stored in the starting intent.
 */
package com.quasavo.mtestm.activity.bundle;

import app.actions.ListScrollListener;
import actions.ActivityResultListener;
import actions.ActivityClickListener;

import adapter.MultiTypeAdapter2;
import adapter.SelectExamHost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOBundleExam;
import com.quasavo.mtestm.viewmodel.SelectExamForBundleViewModel;

import app.view.SelectExamForBundleView;

import app.task2.SelectExamForBundleTask;

public class SelectExamForBundleActivity extends BaseActivity implements SelectExamForBundleView, SwipeRefreshLayout.OnRefreshListener,
		SelectExamHost
{
	@Override
	public Class getViewModelClass()
	{
		return SelectExamForBundleViewModel.class;
	}


	public ListView listView;
	public SwipeRefreshLayout swipeRefreshLayout;
	public MultiTypeAdapter2 adapter;
	public ActivityResultLauncher<Intent> resultLauncher;
	public ActivityResultLauncher<Intent> secondResultLauncher;

	@Override
	public void onBackPressed()
	{
		returnSelectedExams();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Both launchers are registered first in onCreate, ahead of the early finish below,
		// because AndroidX accepts registration only before the activity is started. Each result
		// goes to an ActivityResultListener told apart by 0 or 1.
		resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultListener(this, 0));
		secondResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultListener(this, 1));

		setContentView(R.layout.base_list_with_refresh_activity);

		ButterKnife.bind(this);

		SelectExamForBundleViewModel m = getViewModel();
		// When the model reports a restore from another process, the screen closes before any
		// view, listener or adapter is set up.
		if (m.restoredFromOtherProcess)
		{
			finish();
			return;
		}

		listView = findViewById(R.id.listView);
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

		createNavigationBar(R.layout.bundle_list_nav_menu, R.id.title_text, R.id.left_text, R.id.right_text, getString(R.string.exam_browse_select_title));
		setNavigationLeftBarButton(new ActivityClickListener(this, 0));
		setNavigationRightBarButton(new ActivityClickListener(this, 1));
		// The layout's right button reads More for the bundle list's menu; here it hands back the chosen exams.
		((TextView) getNavigationRightBar()).setText(R.string.action_done);

		adapter = new MultiTypeAdapter2(10);
		// The adapter gets the system LayoutInflater in its extra field and this activity as its
		// SelectExamHost, both before it is attached to the list.
		adapter.extra = (LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		adapter.host = this;

		listView.setAdapter(adapter);
		swipeRefreshLayout.setOnRefreshListener(this);
		listView.setOnScrollListener(new ListScrollListener(4, this));

		loadMoreInit(listView, swipeRefreshLayout);

		setModelView(this);
	}

	@Override public void onLoadMore()
	{
		SelectExamForBundleViewModel m = getViewModel();
		if (!m.loading) {
			m.loading = true;
			// The flag is set before the task starts, as in the bundle list screen, so extra
			// scroll events during a load start no second task.
			new SelectExamForBundleTask(m, 1).execute(new Void[0]);
		}
	}

	@Override public void onRefresh()
	{
		SelectExamForBundleViewModel m = getViewModel();
		m.refreshList();
	}


	public void returnSelectedExams()
	{
		Intent intent = getIntent();
		// setResult keeps this same Intent object, so the handle array put into it below is still
		// part of the result delivered when finish runs.
		this.setResult(Activity.RESULT_OK, intent);
		SelectExamForBundleViewModel m = getViewModel();
		// The array has one slot per selected exam, in the model's list order. With three exams
		// picked it holds three handles; with none it is empty but is still returned with
		// RESULT_OK.
		long[] examHandles = new long[m.selectedExams.size()];
		for (int i = 0; i < m.selectedExams.size(); ++i)
		{
			MTOBundleExam exam = (MTOBundleExam) m.selectedExams.get(i);
			examHandles[i] = exam.getInstanceHandle();
		}
		intent.putExtra("ARG_SELECTED_EXAM_HANDLES", examHandles);
		finish();
	}
}
