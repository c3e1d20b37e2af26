/*
 * Lets the user browse a folder tree and confirm a folder, with the view model holding
 * currentFolder and a stack of parentFolders. The action bar shows the current folder's name in
 * the middle and the parent's name on a left button that steps up a level. Back does the same
 * until the stack is empty, then closes the screen. The confirm button reads as a save action when
 * the view model's wouldSave is set.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;
import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;
import app.data.property.KeyValue;
import app.view.ChooseFolderView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ChooseFolderViewModel;

import java.util.ArrayList;

public class ChooseFolderActivity extends BaseActivity implements ChooseFolderView {
  public ListView listView;
  public Button confirmButton;

  public ArrayList items;
  public ListRowAdapter adapter;

  public final void setupActionBar() {
    createCustomNavigationBar(R.layout.actionbar_choose_folder);

    final ActionBar actionBar = actionBar();
    TextView leftBarButtonView =
        actionBar.getCustomView().findViewById(R.id.leftBarButton);
    // currentFolder must be set before this runs, since its value is read unguarded for the title.
    KeyValue currentFolder = ((ChooseFolderViewModel) getViewModel()).currentFolder;
    // The last entry of the folder stack is the parent folder
    ChooseFolderViewModel viewModel = (ChooseFolderViewModel) getViewModel();
    KeyValue parentFolder;
    if (viewModel.parentFolders.isEmpty()) {
      parentFolder = null;
    } else {
      parentFolder =
          (KeyValue) com.google.android.material.datepicker.MiscHelpers.fromEnd(viewModel.parentFolders, 1);
    }
    TextView rightBarMidButtonView =
        actionBar.getCustomView().findViewById(R.id.rightBarMidButton);
    rightBarMidButtonView.setText(currentFolder.value);

    if (parentFolder == null) {
      // At the root the button is made INVISIBLE, which keeps its layout space, and gets no click
      // listener.
      leftBarButtonView.setVisibility(View.INVISIBLE);
    } else {
      leftBarButtonView.setVisibility(View.VISIBLE);
      leftBarButtonView.setText(parentFolder.value);
      leftBarButtonView.setOnClickListener(
          new ChooseFolderClickListener(this, 1));
    }

    TextView closeButtonView = actionBar.getCustomView().findViewById(R.id.closeButton);
    // Listener codes here are 0 for confirm, 1 for the parent button and 2 for close.
    closeButtonView.setOnClickListener(
        new ChooseFolderClickListener(this, 2));

    actionBar.show();
  }

  @Override
  public final Class getViewModelClass() {
    return ChooseFolderViewModel.class;
  }

  @Override
  public final void onBackPressed() {
    if (((ChooseFolderViewModel) getViewModel()).parentFolders.isEmpty()) {
      finish();
    } else {
      ((ChooseFolderViewModel) getViewModel()).goToParentFolder();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_choose_folder);

    ButterKnife.bind(this);

    listView = findViewById(R.id.listView);
    confirmButton = findViewById(R.id.confirmButton);

    setModelView(this);

    setupActionBar();

    // Only the save case changes the label; otherwise the layout's own text stays.
    if (((ChooseFolderViewModel) getViewModel()).wouldSave) {
      confirmButton.setText(getString(R.string.save_concept));
    }

    items = new ArrayList();
    // Same five keys and view ids as the exam list, paired by position.
    adapter = new ListRowAdapter(this, this, items,
        new String[] {"title", "status", "count", "date", "author"},
        new int[] {R.id.captionText, R.id.avatarText, R.id.descText, R.id.image, R.id.text});

    listView.setAdapter(adapter);
    listView.setOnItemClickListener(
        new ItemClickListener(this, 23));
    confirmButton.setOnClickListener(
        new ChooseFolderClickListener(this, 0));
  }
}
