/*
 * Lists the entries of one folder, with rows built from five map keys, and lets the user walk back
 * up a folder stack kept in the view model. Back pops the last parent into currentFolder and
 * reloads through an async task. With an empty stack, back closes the screen instead.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;
import app.async.ViewModelTask2;
import app.data.property.KeyValue;
import contract.ChooseExamView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ChooseExamViewModel;

import java.util.ArrayList;

public class ChooseExamActivity extends BaseActivity implements ChooseExamView {
  public ListView listView;

  public ArrayList items;
  public ListRowAdapter adapter;

  @Override
  public final Class getViewModelClass() {
    return ChooseExamViewModel.class;
  }

  @Override
  public final void onBackPressed() {
    if (((ChooseExamViewModel) getViewModel()).parentFolders.isEmpty()) {
      finish();
    } else {
      // Step back to the last folder on the stack and reload it
      ChooseExamViewModel viewModel = (ChooseExamViewModel) getViewModel();
      if (!viewModel.parentFolders.isEmpty()) {
        // The parent is read before it is removed; with three folders on the stack, index 2
        // becomes current and the stack shrinks to two.
        int lastIndex = viewModel.parentFolders.size() - 1;
        viewModel.currentFolder = (KeyValue) viewModel.parentFolders.get(lastIndex);
        viewModel.parentFolders.remove(lastIndex);
        new ViewModelTask2(7, viewModel).execute(new Void[0]);
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_choose_exam);

    ButterKnife.bind(this);

    listView = findViewById(R.id.listView);

    items = new ArrayList();
    // Keys and view ids pair by position: title fills captionText, status avatarText, count
    // descText, date image and author text.
    adapter = new ListRowAdapter(this, this, items,
        new String[] {"title", "status", "count", "date", "author"},
        new int[] {R.id.captionText, R.id.avatarText, R.id.descText, R.id.image, R.id.text});

    listView.setAdapter(adapter);
    createNavigationBar(R.layout.navigationbar_default, R.id.rightBarMidButton,
        R.id.leftBarButton, 0, "中级班2016");

    listView.setOnItemClickListener(
        new ItemClickListener(this, 21));

    setModelView(this);
  }
}
