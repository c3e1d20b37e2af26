/*
 * Fills the publish-homework form from PublishHomeworkViewModel. onCreate finds the views, fills
 * three spinners from string-array resources, and prefills the title, description, a score at 60%
 * of the maximum and a duration divided by 60. It also builds a count spinner and a range spinner
 * whose positions map to view-model values. Clicks, checkbox changes and spinner selections go to
 * PublishHomework listener classes, told apart by numeric code. onToggled keeps a running selected
 * count next to each student's selected flag.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;

import adapter.OptionListAdapter;
import adapter.ToggleListener;
import app.data.property.ExamOption;
import app.view.PublishHomeworkView;

import java.util.Locale;

public class PublishHomeworkActivity extends BaseActivity implements PublishHomeworkView, ToggleListener {

    public TextView titleView;

    public TextView submitLabelView;

    public EditText titleInput;

    public EditText descriptionInput;

    public TextView scoreLabelView;

    public EditText scoreInput;

    public EditText timeInput;

    public Spinner typeSpinner;

    public Spinner levelSpinner;

    public Spinner subjectSpinner;

    public CheckBox firstOptionCheckBox;

    public CheckBox secondOptionCheckBox;

    public CheckBox thirdOptionCheckBox;

    public CheckBox fourthOptionCheckBox;

    public CheckBox fifthOptionCheckBox;

    public Spinner countSpinner;

    public Spinner rangeSpinner;

    public View countRowView;

    public ListView listView;

    public Button submitButton;

    public OptionListAdapter adapter;

    @Override
    public final Class getViewModelClass() {
        return PublishHomeworkViewModel.class;
    }

    @Override
    public final void onToggled(int index, boolean selected) {
        PublishHomeworkViewModel vm = (PublishHomeworkViewModel) this.getViewModel();
        if (selected) {
            ++vm.selectedCount;
        } else {
            --vm.selectedCount;
        }

        ((ExamOption) vm.students.get(index)).selected = selected;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493061);
        ButterKnife.bind(this);

        this.titleView = findViewById(R.id.homework_title_view);
        this.submitLabelView = findViewById(R.id.submit_label_view);
        this.titleInput = findViewById(R.id.title_input);
        this.descriptionInput = findViewById(R.id.description_input);
        this.scoreLabelView = findViewById(R.id.score_label_view);
        this.scoreInput = findViewById(R.id.score_input);
        this.timeInput = findViewById(R.id.time_input);
        this.typeSpinner = findViewById(R.id.type_spinner);
        this.levelSpinner = findViewById(R.id.level_spinner);
        this.subjectSpinner = findViewById(R.id.subject_spinner);
        this.firstOptionCheckBox = findViewById(R.id.first_option_checkbox);
        this.secondOptionCheckBox = findViewById(R.id.second_option_checkbox);
        this.thirdOptionCheckBox = findViewById(R.id.third_option_checkbox);
        this.fourthOptionCheckBox = findViewById(R.id.fourth_option_checkbox);
        this.fifthOptionCheckBox = findViewById(R.id.fifth_option_checkbox);
        this.countSpinner = findViewById(R.id.count_spinner);
        this.rangeSpinner = findViewById(R.id.range_spinner);
        this.countRowView = findViewById(R.id.count_row_view);
        this.listView = findViewById(R.id.list_view);
        this.submitButton = findViewById(R.id.submit_button);

        createNavigationBar(2131492897, R.id.navigation_container, R.id.navigation_left,
                0, getString(2131821606));
        setNavigationLeftBarButton(new PublishHomeworkClickListener(this, 0));

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                2130903051, android.R.layout.simple_spinner_item);
        // All three spinners use the same item and drop-down layouts; only the array resource
        // differs.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);

        ArrayAdapter<CharSequence> levelAdapter = ArrayAdapter.createFromResource(this,
                2130903058, android.R.layout.simple_spinner_item);
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        levelSpinner.setAdapter(levelAdapter);

        ArrayAdapter<CharSequence> subjectAdapter = ArrayAdapter.createFromResource(this,
                2130903052, android.R.layout.simple_spinner_item);
        subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(subjectAdapter);

        titleInput.setText(((PublishHomeworkViewModel) getViewModel()).title);
        Editable text = titleInput.getText();
        // Moves the cursor to the end of the prefilled title; Selection works on Spannable text.
        if (text instanceof Spannable) {
            Selection.setSelection(text, text.length());
        }
        descriptionInput.setText(((PublishHomeworkViewModel) getViewModel()).desc);
        // maxScore is shown as-is; any "%" in it is stripped only for the calculation below.
        scoreLabelView.setText(((PublishHomeworkViewModel) getViewModel()).maxScore);
        // Preset the score input to 60% of the maximum score
        StringBuilder sb = new StringBuilder();
        // Removing "%" lets a value like "80%" parse as 80, which the 0.6 factor turns into 48.
        String substring = ((PublishHomeworkViewModel) getViewModel()).maxScore.replace("%", "");
        float scaledScore = 0.0f;
        // If parsing fails, scaledScore stays 0.0 and the field shows "0"; a maximum of 85 gives
        // 51.0, rounded to 51.
        try {
            scaledScore = (float) (Float.parseFloat(substring) * 0.6);
        } catch (Exception e) {
        }
        scoreInput.setText(sb.append(Math.round(scaledScore)).append("").toString());
        // The stored duration is shown divided by 60.
        timeInput.setText("" + ((PublishHomeworkViewModel) getViewModel()).duration / 60);
        this.adapter = new OptionListAdapter(this, this);

        // Back uses code 0, and the title, submit label and submit button use codes 1 to 3.
        titleView.setOnClickListener(new PublishHomeworkClickListener(this, 1));
        submitLabelView.setOnClickListener(new PublishHomeworkClickListener(this, 2));
        submitButton.setOnClickListener(new PublishHomeworkClickListener(this, 3));

        // The five checkboxes share one listener class, told apart by codes 0 to 4.
        firstOptionCheckBox.setOnCheckedChangeListener(new PublishHomeworkCheckedListener(this, 0));
        secondOptionCheckBox.setOnCheckedChangeListener(new PublishHomeworkCheckedListener(this, 1));
        thirdOptionCheckBox.setOnCheckedChangeListener(new PublishHomeworkCheckedListener(this, 2));
        fourthOptionCheckBox.setOnCheckedChangeListener(new PublishHomeworkCheckedListener(this, 3));
        fifthOptionCheckBox.setOnCheckedChangeListener(new PublishHomeworkCheckedListener(this, 4));

        // Eleven entries: position 0 is a text label and positions 1 to 10 hold the numbers 1 to
        // 10, so a position above 0 equals the chosen count.
        String[] countStrings = new String[11];
        String string = getString(2131821470);
        countStrings[0] = string;
        for (int i = 1; i < 11; i++) {
            Locale locale = Locale.US;
            countStrings[i] = com.google.android.material.datepicker.MiscHelpers.numberText(i);
        }
        ArrayAdapter<String> countAdapter = new ArrayAdapter<>
            (this, android.R.layout.simple_spinner_item, countStrings);
        countAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countSpinner.setAdapter(countAdapter);
        countSpinner.setSelection(((PublishHomeworkViewModel) this.getViewModel()).countPosition);
        // The count row shows only for a position above 0, such as 3; position 0, the label entry,
        // hides it.
        if (((PublishHomeworkViewModel) this.getViewModel()).countPosition > 0) {
            this.countRowView.setVisibility(View.VISIBLE);
        } else {
            this.countRowView.setVisibility(View.GONE);
        }
        countSpinner.setOnItemSelectedListener(new PublishHomeworkSpinnerListener(this, 0));
        // Entry i reads i + 5 followed by a unit label, so position 0 is 5 and position 10 is 15.
        String[] rangeValues = new String[11];
        for (int i = 0; i < 11; i++) {
            Locale locale = Locale.US;
            rangeValues[i] = i + 5 + " " + getString(2131821729);
        }
        ArrayAdapter<String> rangeAdapter = new ArrayAdapter<>
            (this, android.R.layout.simple_spinner_item, rangeValues);
        rangeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rangeSpinner.setAdapter(rangeAdapter);

        // The range spinner lists the values 5 to 15
        int rangeValue = ((PublishHomeworkViewModel) getViewModel()).gradeLevel;
        // Values outside 5 to 15 fall back to 5, which keeps the position within 0 to 10. For
        // example, gradeLevel 12 selects position 7, and 20 selects position 0.
        if (rangeValue < 5 || rangeValue > 15) {
            rangeValue = 5;
        }
        rangeSpinner.setSelection(rangeValue - 5);
        rangeSpinner.setOnItemSelectedListener(new PublishHomeworkSpinnerListener(this, 1));

        // The view model is bound after every spinner and listener is set up.
        setModelView(this);
    }

}
