/*
 * Shows a list of price tiers under a custom text navigation bar. Rows come from items, a list of
 * maps, and ListRowAdapter places each map's "title" entry in the row's textView. onCreate starts
 * the list empty, and row taps go to an ItemClickListener built with 1.
 */
package com.quasavo.mtestm.activity.bundle;

import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;
import actions.NavBarClickListener;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.bundle.SelectPriceTierViewModel;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;

import app.view.SelectPriceTierView;

import app.util3.ViewUtilsBase;

public class SelectPriceTierActivity extends BaseActivity
		implements SelectPriceTierView
{
	public ListView listView;
	public ListRowAdapter adapter;
	public ArrayList<HashMap<String,Object>> items;

	@Override public Class getViewModelClass()
	{
		return SelectPriceTierViewModel.class;
	}

	@Override public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		setContentView(R.layout.custom_list_with_toolbar_activity);

		ButterKnife.bind(this);
		listView = findViewById(R.id.listView);
		// setModelView runs before setupActionBar and before items and adapter are created, so
		// both fields are still null at that call.
		setModelView(this);

		setupActionBar();
		items = new ArrayList<>();
		adapter = new ListRowAdapter(this, this, items,
				new String[]{"title"},
				new int[]{R.id.textView}, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this, 1));
	}

	public void setupActionBar()
	{
		createCustomNavigationBar(R.layout.custom_text_nav_bar);
		ActionBar helper = actionBar();
		TextView leftBtn = helper.getCustomView().findViewById(R.id.left_text);
		TextView titleView = helper.getCustomView().findViewById(R.id.title_text);
		ViewGroup.LayoutParams params = titleView.getLayoutParams();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The title width is the screen width less 200 dp converted to pixels. For example, if
		// dpToPx gives 600 on a 1080-pixel-wide display, the title gets 480 pixels.
		params.width = size.x - ViewUtilsBase.dpToPx(200.0);
		titleView.setLayoutParams(params);
		titleView.setText(getString(R.string.bundle_tier_title));

		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(new NavBarClickListener(this, 0));

		// Only the left button is made visible here, while the continue button keeps its layout
		// visibility. The two NavBarClickListeners are told apart by 0 and 1.
		TextView rightBtn = helper.getCustomView().findViewById(R.id.continue_text);
		rightBtn.setOnClickListener(new NavBarClickListener(this, 1));

		helper.show();
	}
}
