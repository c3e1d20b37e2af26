/*
 * Sets up the exam-review form with a rating bar, a review input limited to 1500 characters, a
 * character-count label and a status text. Typing is reported to TextChangeWatcher mode 6. The
 * left and right navigation buttons go to WriteExamReviewClickListener modes 0 and 1.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.answersheet.view.TextChangeWatcher;
import app.view.WriteExamReviewView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.WriteExamReviewViewModel;

public class WriteExamReviewActivity extends BaseActivity implements WriteExamReviewView
{
    public RatingBar ratingBar;
    public EditText reviewInput;
    public TextView countView;
    public TextView submitView;
    public TextView statusText;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.v_write_exam_review);
        ButterKnife.bind(this);

        this.ratingBar = this.findViewById(R.id.review_rating);
        this.reviewInput = this.findViewById(R.id.review_input);
        this.countView = this.findViewById(R.id.character_count);
        this.submitView = this.findViewById(R.id.submit_text);
        this.statusText = this.findViewById(R.id.statusText);

        // The filter caps the text while it is entered, so a 1600-character paste is cut to its
        // first 1500 characters.
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(1500) };
        this.reviewInput.setFilters(filters);
        // The watcher is attached after the filter, so it only ever sees text of at most 1500
        // characters.
        this.reviewInput.addTextChangedListener(new TextChangeWatcher(6, this));
        // The navigation_bar_next layout provides a right container, which is needed before
        // setNavigationRightBarButton can place the second button.
        this.createNavigationBar(R.layout.navigation_bar_next, R.id.nav_bar_left_container, R.id.nav_bar_center_container, R.id.nav_bar_right_container, this.getString(R.string.m_version_write_exam_review_title));
        this.setNavigationLeftBarButton(new WriteExamReviewClickListener(this, 0));
        this.setNavigationRightBarButton(new WriteExamReviewClickListener(this, 1));
        // The view is registered last, after the input and both navigation buttons are wired.
        this.setModelView(this);
    }

    @Override
    public final Class getViewModelClass() { return WriteExamReviewViewModel.class; }
}
