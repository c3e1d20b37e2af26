/*
 * Edits an exam's header fields and shows its question list, backed by EditExamViewModel's
 * editExam. onCreate quits with a toast when the view model reports a failed load. Otherwise it
 * binds the views, fills the three spinners from string-array resources and wires the click
 * listeners, and only then calls setModelView. Between onStart and onStop one auto-save callback
 * is kept scheduled on a Handler. saveFormToModel copies the form into editExam, and
 * updateScoreDisplay shows its score.
 */
package com.quasavo.mtestm.activity.editexam;

import app.async.DialogActionListener;

import app.font.CallbackRunnable;

import answersheet.ActivityResultDispatcher;

import editexam.ui.EditExamClickListener;

import adapter.MultiTypeAdapter2;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import editexam.EditExamHost;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;

import java.util.Locale;

import app.ui.EditExamIndicatorView;

public class EditExamActivity extends BaseActivity
    implements EditExamIndicatorView, EditExamHost {
  public EditText titleEditText;
  public EditText durationEditText;
  public Spinner optionNoSpinner;
  public EditText descEditText;
  public Spinner firstSpinner;
  public Spinner secondSpinner;
  public TextView firstTextView;
  public TextView secondTextView;
  public TextView thirdTextView;
  public TextView scoreTextView;
  public ListViewForScrollView questionList;
  public MultiTypeAdapter2 questionAdapter;
  public ActivityResultLauncher resultLauncher;
  public static final int INITIAL_VALUE = 0;
  /**
   * Non-null only from onStart until onStop; onStart treats null as meaning no auto-save is
   * scheduled yet.
   */
  public Handler autoSaveHandler = null;
  public CallbackRunnable autoSaveTask;

  @Override
  public final Class getViewModelClass() {
    return EditExamViewModel.class;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered in onCreate, before the activity is started, as the AndroidX result API requires.
    // ActivityResultDispatcher receives each returned result, built with code 6 and this activity.
    resultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultDispatcher(6, this)
    );
    setContentView(R.layout.activity_edit_exam);

    // On a failed load the activity toasts and finishes before any view is looked up, so every
    // view field stays null.
    if(((EditExamViewModel) getViewModel()).loadFailed) {
      toastMessage(BaseApplication.sContext.getString(R.string.loadfailed));
      finish();
      return;
    }

    titleEditText = findViewById(R.id.titleEditText);
    durationEditText = findViewById(R.id.durationEditText);
    optionNoSpinner = findViewById(R.id.optionNoSpinner);
    descEditText = findViewById(R.id.descEditText);
    firstSpinner = findViewById(R.id.firstSpinner);
    secondSpinner = findViewById(R.id.secondSpinner);
    firstTextView = findViewById(R.id.firstTextView);
    secondTextView = findViewById(R.id.secondTextView);
    thirdTextView = findViewById(R.id.thirdTextView);
    scoreTextView = findViewById(R.id.score_value);
    questionList = findViewById(R.id.questionList);

    // nav bar
    createNavigationBar(R.layout.edit_exam_navbar,
        R.id.nav_sep_1, R.id.nav_left, R.id.nav_sep_2, getString(R.string.editexam));
    // The nav-bar and text-view listeners share one class and differ only in the integer passed
    // in, 0 to 4.
    setNavigationLeftBarButton(new EditExamClickListener(this, 0));
    EditExamClickListener rightBar = new EditExamClickListener(this, 1);
    setNavigationRightBarButton(rightBar);

    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
        R.array.optionNoArray, android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    optionNoSpinner.setAdapter(adapter);

    adapter = ArrayAdapter.createFromResource(this, R.array.questionExamPart1Array,
        android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    firstSpinner.setAdapter(adapter);

    adapter = ArrayAdapter.createFromResource(this, R.array.questionExamPart2Array,
        android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    secondSpinner.setAdapter(adapter);

    firstTextView.setOnClickListener(new EditExamClickListener(this, 2));
    secondTextView.setOnClickListener(new EditExamClickListener(this, 3));
    thirdTextView.setOnClickListener(new EditExamClickListener(this, 4));

    // Called only after every view and adapter is set up.
    setModelView(this);
  }

  @Override
  public final void onStart() {
    super.onStart();

    // The preference is multiplied out as minutes: a value of 5 gives a 300000 ms delay, and 300
    // seconds are passed to the task built with code 8.
    int autoSaveDraftInterval = MTOPrefs.getAutoSaveDraftInterval();
    int delayMilliseconds = autoSaveDraftInterval * 60 * 1000;
    int delaySeconds = autoSaveDraftInterval * 60;
    // Skipped when a task is already scheduled, so a second onStart without onStop does not post a
    // duplicate.
    if(autoSaveHandler == null) {
      autoSaveHandler = new Handler();
      autoSaveTask = new CallbackRunnable(delaySeconds, 8, this);
      autoSaveHandler.postDelayed(autoSaveTask, delayMilliseconds);
    }
  }

  @Override
  public final void onStop() {
    super.onStop();

    if(autoSaveHandler != null) {
      // Removes the pending run so it cannot fire while stopped; clearing the handler lets the
      // next onStart schedule afresh.
      autoSaveHandler.removeCallbacks(autoSaveTask);
      autoSaveHandler = null;
    }
  }

  @Override
  public final void onBackPressed() {
    String message = getString(R.string.editexit);
    // Back does not close the screen by itself; the confirm/cancel dialog's DialogActionListener,
    // built with code 22, handles the answer.
    alertMessage(message, getString(R.string.confirm),
        getString(R.string.cancel),
        new DialogActionListener(22, this));
  }

  public final void updateScoreDisplay() {
    if(((EditExamViewModel) getViewModel()).editExam == null)
      return;

    // Without a score the label reads 100%. Otherwise totalScore is printed with no decimals in
    // Locale.US, so 87.6 becomes 88. The adapter is then notified so the rows redraw too.
    String content = "100%";
    if(((EditExamViewModel) getViewModel()).editExam.hasScore())
      content = String.format(Locale.US, "%.0f", ((EditExamViewModel) getViewModel()).editExam.totalScore());
    scoreTextView.setText(content);
    if(questionAdapter != null)
      questionAdapter.notifyDataSetChanged();
  }

  /**
   * Unlike updateScoreDisplay, this does not check editExam for null, so it must only run after a
   * successful load.
   */
  public final void saveFormToModel() {
    String title = titleEditText.getText().toString();
    ((EditExamViewModel) getViewModel()).editExam.setTitle(title);

    // The field is read as whole minutes and stored as seconds: "45" becomes 2700, while empty or
    // non-numeric text falls back to 0.
    int duration = 0;
    try {
      duration = Integer.parseInt(durationEditText.getText().toString());
    }
    catch(Exception ignored) {}
    ((EditExamViewModel) getViewModel()).editExam.setDuration(duration * 60);

    // The spinner's zero-based position is stored, not its text.
    int optionType = optionNoSpinner.getSelectedItemPosition();
    ((EditExamViewModel) getViewModel()).editExam.setOptionNoType(optionType);

    String description = descEditText.getText().toString();
    ((EditExamViewModel) getViewModel()).editExam.setDesc(description);
  }

}
