/*
 * Builds the exam upload form. It binds the form views and caps the title, description, extra and
 * note lengths, with TextLengthWatcher modes 0 to 3 keeping their counters. It fills the type,
 * level and subject spinners and sends clicks on the category row, title and navigation buttons to
 * UploadExamClickListener. The category row is hidden unless ViewUtilsBase.isMtestmCn holds and no
 * current company is set. setModelView runs last to attach the finished form to
 * UploadExamViewModel.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import answersheet.ActivityResultDispatcher;
import app.util3.ViewUtilsBase;
import app.view.UploadExamView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.UploadExamViewModel;

public class UploadExamActivity extends BaseActivity implements UploadExamView {

    public ClearEditText titleEdit;
    public TextView titleCounter;
    public ClearEditText tagEdit;

    public Spinner typeSpinner;
    public Spinner levelSpinner;
    public Spinner subjectSpinner;
    public EditText descEdit;
    public TextView descCounter;
    public EditText extraEdit;
    public TextView extraCounter;
    public EditText noteEdit;
    public TextView noteCounter;
    public TextView errorText;
    public TextView hintText;
    public View categoryRow;
    public View submitView;
    public View examOptionsLayout;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Assigned in onCreate; UploadExamClickListener mode 0 launches the category chooser through
     * it.
     */
    public androidx.activity.result.ActivityResultLauncher resultLauncher;

    @Override
    public final Class getViewModelClass() {
        return UploadExamViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate before the layout is set, since registration must happen before
        // the activity starts. Results come back through ActivityResultDispatcher mode 25.
        resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(25, this));

        setContentView(R.layout.activity_upload_exam);
        ButterKnife.bind(this);

        titleEdit = findViewById(R.id.titleEdit);
        titleCounter = findViewById(R.id.titleCounter);
        tagEdit = findViewById(R.id.tagEdit);
        typeSpinner = findViewById(R.id.typeSpinner);
        levelSpinner = findViewById(R.id.levelSpinner);
        subjectSpinner = findViewById(R.id.subjectSpinner);
        descEdit = findViewById(R.id.descEdit);
        descCounter = findViewById(R.id.descCounter);
        extraEdit = findViewById(R.id.extraEdit);
        extraCounter = findViewById(R.id.extraCounter);
        noteEdit = findViewById(R.id.noteEdit);
        noteCounter = findViewById(R.id.noteCounter);
        errorText = findViewById(R.id.errorText);
        hintText = findViewById(R.id.hintText);
        categoryRow = findViewById(R.id.categoryRow);
        submitView = findViewById(R.id.submitView);
        examOptionsLayout = findViewById(R.id.examOptionsLayout);

        // The listener is attached before the visibility check, so it stays bound even when the
        // row ends up hidden.
        categoryRow.setOnClickListener(new UploadExamClickListener(this, 0));
        // Outside the isMtestmCn case the row is always hidden. Inside it, the row is hidden only
        // when the account has a non-empty current company id, so a null or empty id leaves it as
        // the layout set it.
        if (ViewUtilsBase.isMtestmCn()) {
            String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
            if (currentCompanyId != null && currentCompanyId.length() > 0)
                categoryRow.setVisibility(View.GONE);
        } else {
            categoryRow.setVisibility(View.GONE);
        }

        // Tapping the title makes its cursor visible again through listener mode 1.
        titleEdit.setOnClickListener(new UploadExamClickListener(this,1));
        // The caps are 80 for the title, 500 for the description and note, and 200 for the extra
        // field. TextLengthWatcher modes 0 to 3 follow the same field order.
        titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        titleEdit.addTextChangedListener(new TextLengthWatcher(this, 0));

        descEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        descEdit.addTextChangedListener(new TextLengthWatcher(this, 1));

        extraEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        extraEdit.addTextChangedListener(new TextLengthWatcher(this, 2));

        noteEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        noteEdit.addTextChangedListener(new TextLengthWatcher(this, 3));

        // Navigation left and right use listener modes 2 and 3. Mode 2 closes the screen and mode
        // 3 shows an alert.
        createNavigationBar(R.layout.nav_bar_upload,R.id.textViewTitle,R.id.actionButtonCancel,R.id.actionButtonUpload,getString(R.string.upload_exam_activity_title));
        setNavigationLeftBarButton(new UploadExamClickListener(this, 2));
        setNavigationRightBarButton(new UploadExamClickListener(this, 3));

        // The spinners use the same string-array resources as the update form, so item positions
        // agree between the two screens.
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this, R.array.exam_type_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);

        ArrayAdapter adapter2 = ArrayAdapter.createFromResource(this, R.array.exam_level_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelSpinner.setAdapter(adapter2);

        ArrayAdapter adapter3 = ArrayAdapter.createFromResource(this, R.array.exam_subject_array, android.R.layout.simple_spinner_item);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter3);
        // Called last, once every view, watcher and adapter is in place.
        setModelView(this);
    }
}
