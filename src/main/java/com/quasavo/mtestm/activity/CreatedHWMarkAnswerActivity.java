/*
 * Shows a question grid with title, subject, status and avatar for marking answers to a created
 * homework, backed by CreatedHWMarkAnswerVM through setModelView. An activity-result launcher is
 * registered first, and its results go to ActivityResultDispatcher with tag 13. The submit and
 * back buttons use MarkAnswerClickListener tags 0 and 1, and grid taps use ItemClickListener tag
 * 26.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.ButterKnife;

import app.actions.ItemClickListener;
import app.exam.ui.QuestionGridAdapter;
import answersheet.ActivityResultDispatcher;
import views.CreatedHWMarkAnswerView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.CreatedHWMarkAnswerVM;

public class CreatedHWMarkAnswerActivity extends BaseActivity implements CreatedHWMarkAnswerView {

    public static final int NO_ERROR = 0;

    public GridViewForScrollView answerGrid;
    public TextView titleText, subjectText, statusText;
    public CircleImageView avatarImage;
    public View gradeLayout;
    public LayoutInflater inflater;
    public Button submitButton;
    public QuestionGridAdapter answerAdapter;
    public ActivityResultLauncher imagePickerLauncher;

    @Override
    public final Class getViewModelClass() {
        return CreatedHWMarkAnswerVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492994);
        ButterKnife.bind(this);
        // Registered before the stale check because the AndroidX result API needs registration on
        // every creation path before the activity starts, so it cannot sit behind the early
        // return.
        imagePickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(13, this));
        // A stale view model closes the screen before any view is looked up.
        if (((CreatedHWMarkAnswerVM) getViewModel()).stale) {
            finish();
            return;
        }
        answerGrid = findViewById(R.id.gridView);
        ScrollView scrollView = findViewById(R.id.scrollView);
        titleText = findViewById(R.id.titleText);
        subjectText = findViewById(R.id.subjectText);
        gradeLayout = findViewById(R.id.gradeLayout);
        submitButton = findViewById(R.id.markSubmitButton);
        statusText = findViewById(R.id.markStatusText);
        avatarImage = findViewById(R.id.avatarImage);

        submitButton.setOnClickListener(new MarkAnswerClickListener(this, 0));

        createNavigationBar(2131492897, R.id.navigationBarTitle, R.id.navigationLeftBarButton, 0, this.getString(2131820650));
        setNavigationLeftBarButton(new MarkAnswerClickListener(this, 1));
        inflater = (LayoutInflater) getSystemService(CreatedHWMarkAnswerActivity.LAYOUT_INFLATER_SERVICE);
        setModelView(this);
        // Grid mode 3 for QuestionGridAdapter, set after setModelView has linked the view model.
        answerAdapter = new QuestionGridAdapter(CreatedHWMarkAnswerActivity.this, 3);
        answerGrid.setAdapter(answerAdapter);
        answerGrid.setOnItemClickListener(new ItemClickListener(CreatedHWMarkAnswerActivity.this, 26));
    }

}
