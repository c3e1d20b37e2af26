/*
 * Manages a list of chosen exams, kept as ExamSubmission entries in the model's exams list, and
 * has the model recompute its total score after changes. A row opens ChooseQuestionScoreActivity
 * through scoreLauncher. A removal drops the first entry with the same title. A swipe or a return
 * to the screen only calls updateTotalScore again. Three result launchers feed
 * ChooseExamResultHandler instances told apart by 0, 1 and 2, and purchaseVIP opens
 * PayVIPUserActivity with the reason it is given.
 */
package com.quasavo.mtestm.activity.customtest;

import app.actions.ListScrollListener;

import app.customtest.listeners.ChooseExamClickListener;
import app.customtest.listeners.ChooseExamResultHandler;

import adapter.ExamListAdapter;
import adapter.ExamListCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.ChooseMultiExamQScoreVM;

import app.data.property.ExamSubmission;

import adapter.VipPurchaseCallback;

import app.view.ChooseMultiExamQScoreView;

public class ChooseMultiExamQScoreActivity extends BaseActivity implements ChooseMultiExamQScoreView,SwipeRefreshLayout.OnRefreshListener,VipPurchaseCallback, ExamListCallback
{
	@Override public Class getViewModelClass()
	{
		return ChooseMultiExamQScoreVM.class;
	}

	public ListView listView;
	public SwipeRefreshLayout swipeRefreshLayout;
	public ExamListAdapter adapter;
	public ActivityResultLauncher<Intent> scoreLauncher;
	public ActivityResultLauncher<Intent> takeTestLauncher;
	public ActivityResultLauncher<Intent> premiumTestLauncher;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// All three launchers are registered at the top of onCreate, since AndroidX accepts
		// registration only before the activity is started.
		scoreLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChooseExamResultHandler(this, 0));
		takeTestLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChooseExamResultHandler(this, 1));
		premiumTestLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChooseExamResultHandler(this, 2));

		setContentView(R.layout.multi_exam_choose_qscore_fragment);

		ButterKnife.bind(this);

		Bundle extras = getIntent().getExtras();

		listView = findViewById(R.id.listView);
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

		Button takeTestBtn = findViewById(R.id.takeTestView);

		createNavigationBar(R.layout.multi_exam_choose_qscore_nav_menu, R.id.title_text, R.id.left_text, R.id.right_text, getString(R.string.multi_exams));

		setNavigationLeftBarButton(new ChooseExamClickListener(this, 1));
		setNavigationRightBarButton(new ChooseExamClickListener(this, 2));

		adapter = new ExamListAdapter(this, this);
		listView.setAdapter(adapter);
		swipeRefreshLayout.setOnRefreshListener(this);
		listView.setOnScrollListener(new ListScrollListener(5, this));
		// The take-test button and the two bar buttons share ChooseExamClickListener, told apart
		// by 0, 1 and 2.
		takeTestBtn.setOnClickListener(new ChooseExamClickListener(this, 0));
		setModelView(this);
	}

	@Override
	public void onResume()
	{
		// Recomputing in onResume keeps the total current whenever the screen comes back to the
		// front, such as after a launched screen finishes.
		super.onResume();
		ChooseMultiExamQScoreVM m = getViewModel();
		m.updateTotalScore();
	}

	@Override
	public void onRefresh()
	{
		ChooseMultiExamQScoreVM m = getViewModel();
		// A swipe does not reload the exam list; it only recomputes the total.
		m.updateTotalScore();
	}



	public void openExamScore(int i)
	{
		ChooseMultiExamQScoreVM m = getViewModel();
		ExamSubmission rec = null;
		// An index at or past the end, such as 3 with three exams, leaves rec null, and nothing is
		// launched.
		if (i < m.exams.size())
		{
			rec = (ExamSubmission) m.exams.get(i);
		}
		if (rec == null)
			return;

		Intent intent = new Intent();
		intent.setClass(this, ChooseQuestionScoreActivity.class);
		// The entry's title goes under ARG_EXAMID and its comment under ARG_CONTAINER_SETTING,
		// with ARG_NEXT_TO_PUBLISH false. The result returns to the handler built with 0.
		intent.putExtra("ARG_EXAMID", rec.title);
		intent.putExtra("ARG_CONTAINER_SETTING", rec.comment);
		intent.putExtra("ARG_NEXT_TO_PUBLISH", false);
		scoreLauncher.launch(intent);
	}

	// The list's rows open the score screen and remove their exam through ExamListCallback.
	@Override
	public void openChooseQuestion(int index)
	{
		openExamScore(index);
	}

	@Override
	public void removeExamAt(int index)
	{
		removeExam(index);
	}

	public void removeExam(int position)
	{
		ChooseMultiExamQScoreVM m = getViewModel();
		// A position at or past the end changes nothing and skips the score update.
		if (position >= m.exams.size())
			return;

		// The entry is found again by title, and the first exact match is removed, which is not
		// always the one at position. With titles A, B, A and position 2, the entry at index 0 is
		// removed.
		String title = ((ExamSubmission) m.exams.get(position)).title;
		for (int idx = 0; idx < m.exams.size(); ++idx)
		{
			if (((ExamSubmission) m.exams.get(idx)).title.compareTo(title) == 0)
			{
				m.exams.remove(idx);
				break;
			}
		}
		// The total is recomputed after every removal made here.
		m.updateTotalScore();
	}

	@Override
	public void purchaseVIP(String reason)
	{
		Intent intent = new Intent();
		intent.setClass(this, PayVIPUserActivity.class);
		intent.putExtra("ARG_REASON", reason);
		startActivity(intent);
	}
}
