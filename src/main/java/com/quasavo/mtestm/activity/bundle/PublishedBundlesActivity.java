/*
 * Shows a user's published bundles in a pull-to-refresh list that pages on scroll. A swipe calls
 * the model's loadPage. Reaching the end of the list starts a ListLoadTask, guarded by the model's
 * loading flag. Row taps arrive through onBundleClick and onBundleButtonClick, which forward to
 * onMinChanged and onMaxChanged. The first opens BundleDetailActivity for that bundle, and the
 * second shows a confirmation dialog whose DialogActionListener carries the position.
 */
package com.quasavo.mtestm.activity.bundle;

import answersheet.ActionClickListener;

import app.answersheet.view.ActionMenuClickListener;

import app.actions.ListScrollListener;
import app.actions.DialogActionListener;

import adapter.RangeListener;
import adapter.BundleItemListener;
import adapter.DownloadedExamAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.viewmodel.bundle.PublishedBundlesViewModel;

import popup.PopupMenuBuilder;

import app.feedback.IndicatorView;

import app.util3.ViewUtilsBase;

import loaders.ListLoadTask;

public class PublishedBundlesActivity extends BaseActivity implements IndicatorView, SwipeRefreshLayout.OnRefreshListener,
		RangeListener, BundleItemListener
{
	@Override
	public Class getViewModelClass()
	{
		return PublishedBundlesViewModel.class;
	}

	public ListView lv;
	public SwipeRefreshLayout swipeRefreshLayout;
	public DownloadedExamAdapter downAdapter;
	public PopupMenuBuilder menuBuilder;
	public int menuId;
	public int leftButtonId;
	public int rightButtonId;
	public int titleTextID;
	public int scrollPosition;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_list_with_refresh_activity);

		ButterKnife.bind(this);

		lv = findViewById(R.id.listView);
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

		createNavigationBar(R.layout.bundle_list_nav_menu, R.id.title_text, R.id.left_text, R.id.right_text, getString(R.string.publishedBundles_title));
		// The right bar view exists only after createNavigationBar has built the bar, so it is
		// fetched here and handed, along with the number 4, to the menu listener.
		View v = getNavigationRightBar();

		setNavigationLeftBarButton(new ActionClickListener(13, this));

		ActionMenuClickListener rightClickListener = new ActionMenuClickListener(this, v, 4);
		setNavigationRightBarButton(rightClickListener);

		PublishedBundlesViewModel m = getViewModel();
		// The adapter's flag is true only when the model's userId compares equal to the signed-in
		// account's userId, as when users open their own list. Since compareTo is called on
		// m.userId, that field must be non-null by now.
		downAdapter = new DownloadedExamAdapter(this, m.userId.compareTo(ViewUtilsBase.getAccount().userId()) == 0, this);
		lv.setAdapter(downAdapter);
		swipeRefreshLayout.setOnRefreshListener(this);

		lv.setOnScrollListener(new ListScrollListener(3, this));
		loadMoreInit(lv, swipeRefreshLayout);
		setModelView(this);
	}

	@Override
	public void onRefresh()
	{
		PublishedBundlesViewModel m = getViewModel();
		m.loadPage();
	}

	@Override
	public void onLoadMore()
	{
		PublishedBundlesViewModel m = getViewModel();
		// The loading flag is set before the task starts, so scroll events that arrive while a
		// page is loading do not start a second ListLoadTask.
		if (!m.loading)
		{
			m.loading = true;
			// Nothing here clears m.loading, so the next page can start only after the flag is
			// reset to false elsewhere. The task receives the model and the number 1.
			new ListLoadTask(m, 1).execute(new Void[0]);
		}
	}

	@Override
	public void onMinChanged(int i)
	{

		PublishedBundlesViewModel m = getViewModel();
		MTOBundle b = null;
		// Any index outside the list, such as -1, or 5 when there are five bundles, leaves b null,
		// and the method returns without opening anything.
		if (i >= 0)
		{
			if (i < m.bundles.size())
				b = (MTOBundle) m.bundles.get(i);
		}
		if (b == null)
			return;

		Intent intent = new Intent();
		intent.setClass(this, BundleDetailActivity.class);
		// Both extras go under fixed string keys, so renaming a key here breaks the lookup on any
		// screen that reads it.
		intent.putExtra("ARG_BUNDLE_ID", b.Id());
		intent.putExtra("ARG_BUNDLE_IS_EDITING", b.isEditing());
		startActivity(intent);
	}

	@Override
	public void onMaxChanged(int i)
	{

		// No bounds check is made here. The index goes unchanged into the DialogActionListener,
		// built with the number 1, which alertMessage receives along with the confirmation texts.
		alertMessage(getString(R.string.exam_browse_confirm_title),
				getString(R.string.exam_browse_confirm_message),
				getString(R.string.exam_browse_confirm_yes),
				new DialogActionListener(this, i, 1));
	}

	// The bundle list reports a row tap and a tap on the row's button; they open the bundle and
	// ask for confirmation on it, as the range callbacks above do.
	@Override
	public void onBundleClick(int position)
	{
		onMinChanged(position);
	}

	@Override
	public void onBundleButtonClick(int position)
	{
		onMaxChanged(position);
	}
}
