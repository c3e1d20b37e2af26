/*
 * Collects the details for saving an imported exam: name, tag, type, difficulty, description,
 * note, order and sort choices, and a numeric limit. onCreate registers two result launchers and
 * binds the views. It caps the lengths of the text fields, fills four spinners from array
 * resources, and wires the text watchers, selection listeners and click listeners, each told apart
 * by a small code. A ScoreBand in config holds the limit. Its low field decides whether the limit
 * edit shows and writes min or high, through updateLimitViews and saveLimitFromInput.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ImportSaveExamVM;

import app.data.property.ScoreBand;
import viewcontract.ImportSaveExamView;

public class ImportSaveExamActivity extends BaseActivity implements ImportSaveExamView {

    public EditText nameEdit;
    public TextView nameLabel;
    public TextView tagLabel;
    public EditText tagEdit;

    public Spinner typeSpinner;
    public Spinner difficultySpinner;

    public EditText descriptionEdit;
    public TextView descriptionLabel;

    public EditText noteEdit;
    public TextView noteLabel;

    public Button saveButton;
    public Button cancelButton;

    public LinearLayout layout1;
    public LinearLayout layout2;
    public LinearLayout layout3;
    public LinearLayout pickLayout;
    public TextView countLabel;

    public LinearLayout layout4;
    public Spinner orderSpinner;
    public TextView limitTitleLabel;
    public TextView limitHintLabel;
    public EditText limitEdit;

    public Spinner sortSpinner;
    public TextView extraLabel;

    public ActivityResultLauncher pickLauncher;
    public ActivityResultLauncher cancelLauncher;

    public static final int defaultValue = 0;

    public ScoreBand config;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493020);
        // Both launchers must be registered in onCreate, before the activity starts. Each routes
        // its result to ImportSaveExamResultCallback, with code 0 for pickLauncher and 1 for
        // cancelLauncher.
        pickLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ImportSaveExamResultCallback(this, 0));
        cancelLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ImportSaveExamResultCallback(this, 1));
        nameEdit = findViewById(R.id.idImportSaveExamActNameEdt);
        nameLabel = findViewById(R.id.idImportSaveExamActNameLb);
        tagLabel = findViewById(R.id.idImportSaveExamActTagLb);
        tagEdit = findViewById(R.id.idImportSaveExamActTagView);
        typeSpinner = findViewById(R.id.idImportSaveExamActTypeSpinner);
        difficultySpinner = findViewById(R.id.idImportSaveExamActDffSpinner);
        descriptionEdit = findViewById(R.id.idImportSaveExamActDescView);
        descriptionLabel = findViewById(R.id.idImportSaveExamActDescLb);
        noteEdit = findViewById(R.id.idImportSaveExamActNoteView);
        noteLabel = findViewById(R.id.idImportSaveExamActNoteLb);
        saveButton = findViewById(R.id.idImportSaveExamActSaveBtn);
        cancelButton = findViewById(R.id.idImportSaveExamActCancelBtn);
        layout1 = findViewById(R.id.idImportSaveExamActLayout1);
        layout2 = findViewById(R.id.idImportSaveExamActLayout2);
        layout3 = findViewById(R.id.idImportSaveExamActLayout3);
        pickLayout = findViewById(R.id.idImportSaveExamActPickLayout);
        countLabel = findViewById(R.id.idImportSaveExamActPickLb);
        layout4 = findViewById(R.id.idImportSaveExamActLayout4);
        orderSpinner = findViewById(R.id.idImportSaveExamActOderSpinner);
        limitTitleLabel = findViewById(R.id.idImportSaveExamActLimitTitleLb);
        limitHintLabel = findViewById(R.id.idImportSaveExamActLimitHintLb);
        limitEdit = findViewById(R.id.idImportSaveExamActLimitEdt);
        LinearLayout layout5 = findViewById(R.id.idImportSaveExamActLayout5);
        sortSpinner = findViewById(R.id.idImportSaveExamActSortSpinner);
        extraLabel = findViewById(R.id.idImportSaveExamActExtraLb);
        // All four bounds start at zero, so low is 0 and updateLimitViews would show min.
        ScoreBand band = new ScoreBand();
        band.low = 0;
        band.high = 0;
        band.min = 0;
        band.max = 0;
        config = band;
        createNavigationBar(2131492920, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, getString(2131821004));
        setNavigationLeftBarButton(new ImportSaveExamClickListener(this, 1));
        // LengthFilter caps both typed and pasted text: 80 characters for the name, 500 for the
        // description and 200 for the note.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        // The watcher codes 0, 1 and 2 tell the shared watcher class whether the name, the
        // description or the note changed.
        nameEdit.addTextChangedListener(new ImportSaveExamTextWatcher(this, 0));
        descriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        descriptionEdit.addTextChangedListener(new ImportSaveExamTextWatcher(this, 1));
        noteEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        noteEdit.addTextChangedListener(new ImportSaveExamTextWatcher(this, 2));
        // Each spinner gets an ArrayAdapter over a string-array resource, using the platform's
        // simple item layout and dropdown layout.
        ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(this, 2130903051, android.R.layout.simple_spinner_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);
        ArrayAdapter<CharSequence> dffAdapter = ArrayAdapter.createFromResource(this, 2130903057, android.R.layout.simple_spinner_item);
        dffAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        difficultySpinner.setAdapter(dffAdapter);
        ArrayAdapter<CharSequence> order2Adapter = ArrayAdapter.createFromResource(this, 2130903046, android.R.layout.simple_spinner_item);
        order2Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        orderSpinner.setAdapter(order2Adapter);
        ArrayAdapter<CharSequence> order3Adapter = ArrayAdapter.createFromResource(this, 2130903048, android.R.layout.simple_spinner_item);
        order3Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(order3Adapter);
        // Selection listener code 0 marks the order spinner and code 1 marks the sort spinner.
        orderSpinner.setOnItemSelectedListener(new ImportSaveExamSelectionListener(this, 0));
        sortSpinner.setOnItemSelectedListener(new ImportSaveExamSelectionListener(this, 1));
        // Click codes for this screen: 0 for cancel, 1 for back, 2 for the pick layout, 3 for the
        // extra label and 4 for save.
        pickLayout.setOnClickListener(new ImportSaveExamClickListener(this, 2));
        extraLabel.setOnClickListener(new ImportSaveExamClickListener(this, 3));
        setModelView(this);
        saveButton.setOnClickListener(new ImportSaveExamClickListener(this, 4));
        cancelButton.setOnClickListener(new ImportSaveExamClickListener(this, 0));
    }

    // config.low selects which limit is shown and edited: 0 uses min, otherwise high
    public final void updateLimitViews() {
        // The edit is refilled from config each time, so calling this after low changes swaps the
        // shown value. For example, low=0 with min=15 shows 15.
        if (config.low == 0) {
            limitTitleLabel.setText(getString(2131821851));
            limitHintLabel.setText(getString(2131821160));
            limitEdit.setText("" + config.min);
        } else {
            limitTitleLabel.setText(getString(2131821853));
            limitHintLabel.setText(getString(2131821729));
            limitEdit.setText("" + config.high);
        }
    }

    /**
     * Parses the limit edit into whichever bound low selects, the reverse of updateLimitViews. For
     * example, low=1 with input " 30 " trims to "30" and sets high to 30, while blank input stores
     * 0.
     */
    public final void saveLimitFromInput() {
        String limitText = limitEdit.getText().toString().trim();
        if (limitText == null || limitText.length() == 0) {
            limitText = "0";
        }
        // Text that is not a decimal int, such as letters or a value above 2147483647, makes
        // Integer.valueOf throw NumberFormatException.
        int limitValue = Integer.valueOf(limitText);
        if (config.low == 0) {
            config.min = limitValue;
        } else {
            config.high = limitValue;
        }
    }

    @Override
    public final Class getViewModelClass() {
        return ImportSaveExamVM.class;
    }
}
