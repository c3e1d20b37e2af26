/*
 * Shows a list of exam categories under a custom action bar whose left button carries the view
 * model's lastQuery and whose middle label is sized to the screen. Back closes the screen when
 * selectedIndex is 0. Otherwise it restores selectedIndex and lastQuery from the view model's page
 * and nextCursor and reruns a server task. Taps on rows, the left button and the close button go
 * to listeners built with action codes.
 */
package com.quasavo.mtestm.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;
import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;
import app.async.ServerActionTask;
import app.util3.ViewUtilsBase;
import contract.ChooseExamCategoryView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ChooseExamCategoryViewModel;

import java.util.ArrayList;

public class ChooseExamCategoryActivity extends BaseActivity implements ChooseExamCategoryView {
  public ListView listView;

  public ArrayList items;
  public ListRowAdapter adapter;

  public final void setupActionBar() {
    createCustomNavigationBar(R.layout.actionbar_choose_exam_category);

    final ActionBar actionBar = actionBar();
    TextView leftBarButtonView =
        actionBar.getCustomView().findViewById(R.id.leftBarButton);
    TextView rightBarMidButtonView =
        actionBar.getCustomView().findViewById(R.id.rightBarMidButton);

    ViewGroup.LayoutParams params = rightBarMidButtonView.getLayoutParams();
    Display display = getWindowManager().getDefaultDisplay();
    Point point = new Point();
    display.getSize(point);
    // The middle label takes the screen width minus 200dp; on a 1080-pixel-wide display where
    // 200dp is 600 pixels, it gets 480.
    params.width = point.x - ViewUtilsBase.dpToPx(200.0);
    rightBarMidButtonView.setLayoutParams(params);

    rightBarMidButtonView.setText(getString(R.string.indicator));

    leftBarButtonView.setVisibility(View.VISIBLE);

    leftBarButtonView.setText(" " + ((ChooseExamCategoryViewModel) getViewModel()).lastQuery);
    leftBarButtonView.setOnClickListener(
        new ChooseExamCategoryClickListener(this, 0));

    TextView closeButtonView =
        actionBar.getCustomView().findViewById(R.id.closeButton);
    closeButtonView.setOnClickListener(
        new ChooseExamCategoryClickListener(this, 1));

    actionBar.show();
  }

  @Override
  public final Class getViewModelClass() {
    return ChooseExamCategoryViewModel.class;
  }

  @Override
  public final void onBackPressed() {
    // selectedIndex 0 is the level where back leaves the screen instead of stepping back.
    if (((ChooseExamCategoryViewModel) getViewModel()).selectedIndex == 0) {
      finish();
    } else {
      ChooseExamCategoryViewModel m_variantSetViewModel =
          (ChooseExamCategoryViewModel) getViewModel();
      // Both fields are restored before the task starts, since the task is handed this same view
      // model.
      m_variantSetViewModel.selectedIndex = m_variantSetViewModel.page;
      m_variantSetViewModel.lastQuery = m_variantSetViewModel.nextCursor;
      new ServerActionTask(m_variantSetViewModel, 3).execute(new Void[0]);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_exam_category);

    ButterKnife.bind(this);

    listView = findViewById(R.id.listView);

    setModelView(this);

    setupActionBar();

    items = new ArrayList();
    // Only the title key is shown, in categoryText, so rows need no other map entries.
    adapter = new ListRowAdapter(this, this, items, new String[] {"title"},
        new int[] {R.id.categoryText}, 11);

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(
        new ItemClickListener(this, 22));
  }
}
