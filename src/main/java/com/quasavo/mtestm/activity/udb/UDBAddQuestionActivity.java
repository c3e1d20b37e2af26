/*
 * Screen for adding one question, where the user picks a section type from a spinner and submits,
 * backed by UDBAddQuestionViewModel. onCreate inflates the layout and registers a result launcher
 * whose results go to ActivityResultDispatcher with code 9. It then stops early if the view model
 * is stale; otherwise it wires the views, spinner adapter, navigation bar and listeners, and hands
 * itself to the view model. Clicks go to AddQuestionClickListener instances told apart by an
 * integer, and spinner picks go to ItemSelectListener with code 6. Back always reports a cancelled
 * result.
 */
package com.quasavo.mtestm.activity.udb;

import answersheet.ActivityResultDispatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import app.udb.view.UDBAddQuestionView;

import app.udb.listeners.AddQuestionClickListener;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBAddQuestionViewModel;

import exam.view.ItemSelectListener;

public class UDBAddQuestionActivity extends BaseActivity implements UDBAddQuestionView {

    /**
     * Aliased to RESULT_CANCELED so a caller treats leaving by the back key as cancellation.
     */
    private static final int RESULT_NONE = Activity.RESULT_CANCELED;

    public View addView;
    public TextView titleText;
    public Spinner spinner;
    public Button submitButton;

    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_udb_add_question);
        ButterKnife.bind(this);

        // Registered in onCreate because AndroidX requires launchers to be registered before the
        // activity is started; the dispatcher gets this activity plus code 9 to route returned
        // results.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(9, this));

        UDBAddQuestionViewModel model = (UDBAddQuestionViewModel)getViewModel();
        // A stale model ends the screen at once; returning here skips every view lookup and the
        // setModelView call below.
        if (model.isStale) {
            finish();
            return;
        }

        addView = findViewById(R.id.headerView);
        titleText = findViewById(R.id.titleText);
        spinner = findViewById(R.id.spinner);
        submitButton = findViewById(R.id.submitButton);

        // The spinner's choices come from the udb_question_section_types string array.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.udb_question_section_types, android.R.layout.simple_spinner_item);
// Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        createNavigationBar(
                R.layout.complex_nav_bar,
                R.id.titleTextView,
                R.id.menuTextView,
                0,
                getString(R.string.title_add_new_question)
        );

        // The three AddQuestionClickListener instances differ only by their integer: 0 for the
        // navigation bar's left button, 1 for the header view and 2 for submit.
        setNavigationLeftBarButton(new AddQuestionClickListener(this, 0));

        addView.setOnClickListener(new AddQuestionClickListener(this, 1));
        spinner.setOnItemSelectedListener(new ItemSelectListener(6, this));
        submitButton.setOnClickListener(new AddQuestionClickListener(this, 2));

        // Called last, only after every view field and listener has been assigned.
        setModelView(this);
    }

    @Override
    public final void onBackPressed() {
        setResult(RESULT_NONE);
        finish();
    }

    @Override
    public final Class getViewModelClass() {
        return UDBAddQuestionViewModel.class;
    }
}
