/*
 * Builds the exam edit form. It binds the form views, caps the title, description and note
 * lengths, and lets ExamLengthWatcher keep their counters current. It fills the type, level and
 * subject spinners from resources and wires the save, empty-state and navigation buttons to
 * UpdateExamClickListener modes 0 to 3. After setModelView hands the form to UpdateExamViewModel,
 * exam id change events from AppRegistry are forwarded to that view model.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import answersheet.ActivityResultDispatcher;
import listener.ExamEventListener;
import app.view.UpdateExamView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.UpdateExamViewModel;

/**
 * Edits an existing exam. It listens on AppRegistry for exam id changes from onCreate until
 * onDestroy.
 */
public class UpdateExamActivity extends BaseActivity implements UpdateExamView, ExamEventListener {

    public EditText titleEdit;
    /**
     * These counter views are written by ExamLengthWatcher through these public fields, so they
     * must be assigned before any text change reaches a watcher.
     */
    public TextView titleCounter;
    public EditText nameEdit;

    public Spinner levelSpinner;
    public Spinner subjectSpinner;
    public EditText descEdit;
    public TextView descCounter;
    public EditText noteEdit;
    public TextView noteCounter;
    public View hintView;
    public View footerView;
    public View saveButton;
    public TextView statusText;
    public View emptyView;

    public static final int DEFAULT_VALUE = 0;
    public androidx.activity.result.ActivityResultLauncher resultLauncher;
    public View extraView;
    public Spinner typeSpinner;
    public View durationLayout;
    public View optionNoTypeLayout;
    public View levelsLayout;
    public View randomQuestionsLayout;
    public TextView levelsCountText;

    @Override
    public final Class getViewModelClass() {
        return UpdateExamViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_exam);
        ButterKnife.bind(this);
        // The launcher is registered in onCreate, because the activity result API rejects
        // registration after the activity has started. Results arrive through ActivityResultDispatcher mode
        // 24.
        resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(24, this));

        // Views are looked up after setContentView; findViewById returns null for any id missing
        // from activity_update_exam.
        titleEdit = findViewById(R.id.titleEdit);
        titleCounter = findViewById(R.id.titleCounter);
        nameEdit = findViewById(R.id.nameEdit);
        levelSpinner = findViewById(R.id.levelSpinner);
        subjectSpinner = findViewById(R.id.subjectSpinner);
        descEdit = findViewById(R.id.descEdit);
        descCounter = findViewById(R.id.descCounter);
        noteEdit = findViewById(R.id.noteEdit);
        noteCounter = findViewById(R.id.noteCounter);
        typeSpinner = findViewById(R.id.typeSpinner);

        hintView = findViewById(R.id.hintView);
        footerView = findViewById(R.id.footerView);

        extraView = findViewById(R.id.extraView);
        saveButton = findViewById(R.id.saveButton);
        statusText = findViewById(R.id.statusText);
        // Each UpdateExamClickListener mode is tied to one button: 0 for save, 1 for the
        // empty-state button, 2 for navigation left and 3 for navigation right.
        saveButton.setOnClickListener(new UpdateExamClickListener(this,0));

        // Each cap matches the suffix its watcher shows: 80 for the title, 500 for the description
        // and note. setFilters replaces any filters declared in the layout.
        titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        // The watcher is added only after the counter fields above are assigned, because it writes
        // to them on the first change.
        titleEdit.addTextChangedListener(new ExamLengthWatcher(this, 0));

        descEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        descEdit.addTextChangedListener(new ExamLengthWatcher(this, 1));

        noteEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        noteEdit.addTextChangedListener( new ExamLengthWatcher(this,2));

        emptyView = findViewById(R.id.emptyView);
        durationLayout = findViewById(R.id.durationLayout);
        optionNoTypeLayout = findViewById(R.id.optionNoTypeLayout);
        levelsLayout = findViewById(R.id.levelsLayout);
        randomQuestionsLayout = findViewById(R.id.randomQuestionsLayout);
        levelsCountText = findViewById(R.id.levelsCountText);
        Button emptyButton = findViewById(R.id.emptyButton);
        emptyButton.setOnClickListener(new UpdateExamClickListener(this,1));

        createNavigationBar(R.layout.nav_bar_update,R.id.textViewTitle,R.id.actionButtonCancel,R.id.actionButtonUpdate,getString(R.string.update_exam_activity_title));
        setNavigationLeftBarButton(new UpdateExamClickListener(this,2));
        setNavigationRightBarButton(new UpdateExamClickListener(this,3));
        // The hint starts hidden, and nothing in this class shows it again.
        hintView.setVisibility(View.GONE);

        // The three spinners follow the same pattern: entries come from string-array resources,
        // the open list uses the standard dropdown layout, and positions follow the array order.
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.exam_type_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);

        ArrayAdapter adapter2 = ArrayAdapter.createFromResource(this, R.array.exam_level_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelSpinner.setAdapter(adapter2);

        ArrayAdapter adapter3 = ArrayAdapter.createFromResource(this, R.array.exam_subject_array, android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter3);
        // setModelView runs only after every view, watcher and adapter is ready, so anything the
        // view model does with this view finds the form complete.
        setModelView(this);

        AppRegistry.getInstance().addExamEventListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This removal matches the add in onCreate. Without it, the registry would keep a
        // reference to the destroyed activity and go on calling it.
        AppRegistry.getInstance().removeExamEventListener(this);
    }

    /**
     * Passes the id and value unchanged to the view model, which handles the event.
     */
    @Override
    public final void onExamIdChanged(String id, String value) {
        UpdateExamViewModel viewModel = (UpdateExamViewModel) getViewModel();
        viewModel.onExamIdChanged(id, value);
    }
}
