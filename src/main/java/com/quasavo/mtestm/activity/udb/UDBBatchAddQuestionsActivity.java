/*
 * Screen for adding questions in a batch, with a section-type spinner, a header, subtitle and
 * count text, and a submit button, backed by UDBBatchAddQuestionsVM. onCreate registers a result
 * launcher routed through ActivityResultDispatcher with code 10 and makes sure shared state from
 * ViewUtilsBase exists. It then looks up the views, fills the spinner and builds the navigation
 * bar. It attaches BatchAddClickListener instances keyed by integer and an ItemSelectListener with
 * code 7, and binds itself to the view model last. Back always returns a cancelled result.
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

import com.quasavo.mtestm.view.udb.UDBBatchAddQuestionsView;

import app.udb.listeners.BatchAddClickListener;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBBatchAddQuestionsVM;

import exam.view.ItemSelectListener;

public class UDBBatchAddQuestionsActivity extends BaseActivity implements UDBBatchAddQuestionsView {

    /**
     * Same value as RESULT_CANCELED, so back navigation reads as a cancellation to the caller.
     */
    private static final int RESULT_NONE = Activity.RESULT_CANCELED;

    public View addView;
    public TextView titleText;
    public Spinner spinner;
    public Button submitButton;
    public TextView subtitleText;
    public TextView countText;

    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_udb_batch_add_questions);
        ButterKnife.bind(this);

        // Must be registered during onCreate, before the activity starts; code 10 tells the
        // dispatcher which screen the results belong to.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(10, this));

        // Set up shared app state if it is not ready yet
        if (!ViewUtilsBase.isInitialized()) {
            // The returned manager is discarded; the call is made only so that the shared state
            // gets created.
            ViewUtilsBase.getExamManager();
        }
        getIntent();

        // subtitleText and countText exist only on this batch screen; they are looked up here but
        // not filled in by this class.
        addView = findViewById(R.id.headerView);
        titleText = findViewById(R.id.titleText);
        spinner = findViewById(R.id.spinner);
        submitButton = findViewById(R.id.submitButton);
        subtitleText = findViewById(R.id.subtitleText);
        countText = findViewById(R.id.countText);

        // Choices are loaded from the same udb_question_section_types array as the single-question
        // screen.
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

        // Listener codes: 0 for the navigation bar's left button, 1 for the header view, 2 for
        // submit.
        setNavigationLeftBarButton(new BatchAddClickListener(this, 0));

        addView.setOnClickListener(new BatchAddClickListener(this, 1));
        spinner.setOnItemSelectedListener(new ItemSelectListener(7, this));
        submitButton.setOnClickListener(new BatchAddClickListener(this, 2));

        // Done after all fields are set, so the view model is bound to a fully wired screen.
        setModelView(this);

    }

    @Override
    public final void onBackPressed() {
        setResult(RESULT_NONE);
        finish();
    }

    @Override
    public final Class getViewModelClass() {
        return UDBBatchAddQuestionsVM.class;
    }
}
