/*
 * Sets up the screen for editing an exam review. It fills the view fields from the layout and
 * gives the submit, cancel and delete buttons and the navigation bar's left button an
 * EditExamReviewClickListener with modes 0 to 3. Only after that does it register the activity as
 * the view model's view.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.view.EditExamReviewView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.EditExamReviewViewModel;

public class EditExamReviewActivity extends BaseActivity implements EditExamReviewView {
    public TextView examTitleView;
    public TextView examNameView;
    public RatingBar ratingBar;
    public TextView scoreView;
    public TextView timeView;
    public TextView questionCountView;
    public TextView durationView;

    public View reviewContainer;
    public TextView submitView;
    public TextView cancelView;
    public TextView deleteView;

    @Override
    public final Class getViewModelClass() { return EditExamReviewViewModel.class; }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_exam_review);

        ButterKnife.bind(this);
        // Each field is also assigned explicitly with findViewById after ButterKnife.bind, so
        // these lines decide what the fields hold.
        examTitleView = findViewById(R.id.exam_title);
        examNameView = findViewById(R.id.review_exam_name);
        ratingBar = findViewById(R.id.exam_review_rating);
        scoreView = findViewById(R.id.review_exam_score);
        timeView = findViewById(R.id.review_exam_time);
        questionCountView = findViewById(R.id.review_exam_question_count);
        durationView = findViewById(R.id.review_exam_duration);
        reviewContainer = findViewById(R.id.review_button_container);
        submitView = findViewById(R.id.button_submit_exam_review);
        cancelView = findViewById(R.id.button_cancel_exam_review);
        deleteView = findViewById(R.id.button_delete_exam_review);

        submitView.setOnClickListener(new EditExamReviewClickListener(this, 0));
        cancelView.setOnClickListener(new EditExamReviewClickListener(this, 1));
        deleteView.setOnClickListener(new EditExamReviewClickListener(this, 2));

        createNavigationBar(R.layout.bar_button_finish_edit, R.id.nav_search_bar,
                R.id.nav_search_left_button, R.id.nav_search_right_button, getString(R.string.server_exam_view_title_Most_Taken));
        setNavigationLeftBarButton(new EditExamReviewClickListener(this, 3));

        // Called only after every view field and listener above is set up.
        setModelView(this);
    }
}
