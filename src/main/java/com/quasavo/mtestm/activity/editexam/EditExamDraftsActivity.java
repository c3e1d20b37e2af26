/*
 * Shows saved exam drafts in a ListView and reloads them each time the screen resumes. onCreate
 * builds a ListRowAdapter over an initially empty list, wires a back action and an item-click
 * listener, then calls setModelView. onResume runs ViewModelTask2 with code 26 against the view
 * model.
 */
package com.quasavo.mtestm.activity.editexam;

import app.async.ViewModelTask2;

import answersheet.ActionClickListener;

import app.actions.ItemClickListener;
import app.actions.ListRowAdapter;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditExamDraftsViewModel;

import java.util.ArrayList;

import views.EditExamDraftsView;

public class EditExamDraftsActivity extends BaseActivity
    implements EditExamDraftsView {
  public ListView draftList;
  public ListRowAdapter draftAdapter;
  public ArrayList drafts;

  @Override
  public final Class getViewModelClass() {
    return EditExamDraftsViewModel.class;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_edit_exam_drafts);
    ButterKnife.bind(this);

    draftList = findViewById(R.id.draftList);
    drafts = new ArrayList();
    // Keys in from line up by index with the view ids in ids, three of each: title, date and new.
    int[] ids = {R.id.title, R.id.date, R.id.statusImage};
    String[] from = {"title", "date", "new"};
    draftAdapter = new ListRowAdapter(this, this, drafts, from, ids);
    draftList.setAdapter(draftAdapter);

    // nav bar
    String title = getString(R.string.editexamdrafts);
    createNavigationBar(R.layout.simple_navbar, R.id.nav_sep_1,
        R.id.nav_left_drafts, 0, title);

    ActionClickListener action = new ActionClickListener(15, this);
    setNavigationLeftBarButton(action);

    draftList.setOnItemClickListener(new ItemClickListener(this, 3));

    setModelView(this);
  }

  @Override
  public final void onResume() {
    super.onResume();

    EditExamDraftsViewModel viewModel = (EditExamDraftsViewModel) getViewModel();
    // Runs from onResume rather than onCreate, so the list is fetched again whenever the user
    // comes back to this screen.
    new ViewModelTask2(26, viewModel).execute(new Void[0]);
  }

}
