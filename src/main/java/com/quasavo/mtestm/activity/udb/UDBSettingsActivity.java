/*
 * Edits practice settings held in the view model's MTOUDBParam. The screen has a checkbox for
 * auto-adding wrong answers and two spinners of 1 to 10 for the consecutive wrong and correct
 * limits. Each control is set from the stored values before its listener is attached. The back
 * button sends action 24 to ActionClickListener.
 */
package com.quasavo.mtestm.activity.udb;

import answersheet.ActionClickListener;

import app.udb.listeners.CheckedChangeListener;
import app.udb.listeners.SettingsSpinnerListener;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOUDBParam;
import com.quasavo.mtestm.viewmodel.udb.UDBSettingsViewModel;

import app.view.SettingsView;

public class UDBSettingsActivity extends BaseActivity implements SettingsView {
    @Override
    public final Class getViewModelClass() {
        return UDBSettingsViewModel.class;
    }

    public CheckBox autoAddCheckBox;
    public Spinner wrongTimesSpinner;
    public Spinner correctTimesSpinner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings_udb_layout);
        ButterKnife.bind(this);

        autoAddCheckBox = findViewById(R.id.autoAddWrongs);
        wrongTimesSpinner = findViewById(R.id.spinner_limit_cont_wrong_times);
        correctTimesSpinner = findViewById(R.id.spinner_limit_cont_correct_times);

        createNavigationBar(R.layout.ab_display_layout,
                R.id.segment_title, R.id.segment_back, 0, getString(R.string.udb_settings_for_paractice));

        // Called before settings is read from the view model.
        setModelView(this);

        setNavigationLeftBarButton(new ActionClickListener(24, this));

        MTOUDBParam udbParam = ((UDBSettingsViewModel) getViewModel()).settings;

        // The stored value is set before the listener is attached, as setChecked would otherwise
        // call the listener.
        autoAddCheckBox.setChecked(udbParam.autoAddWrongs());
        autoAddCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        // Both spinners share this one adapter, so its values must stay valid for both limits.
        Integer times[] = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(this,
                android.R.layout.simple_spinner_item, times);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wrongTimesSpinner.setAdapter(adapter);
        // Position 1 (the value 2) is the fallback when the stored limit is not in 1 to 10.
        // Example: a stored 0 shows 2.
        wrongTimesSpinner.setSelection(1);
        for (int i = 0; i < wrongTimesSpinner.getCount(); ++i) {
            if ((int)(Integer)wrongTimesSpinner.getItemAtPosition(i) == udbParam.limitContWrongTimes()) {
                wrongTimesSpinner.setSelection(i);
                break;
            }
        }

        correctTimesSpinner.setAdapter(adapter);
        correctTimesSpinner.setSelection(1);
        for (int i = 0; i < correctTimesSpinner.getCount(); ++i) {
            if ((int)(Integer)correctTimesSpinner.getItemAtPosition(i) == udbParam.limitContCorrectTimes()) {
                correctTimesSpinner.setSelection(i);
                break;
            }
        }

        // Listeners are attached only after both initial selections have been made.
        wrongTimesSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 0));
        correctTimesSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 1));
    }
}
