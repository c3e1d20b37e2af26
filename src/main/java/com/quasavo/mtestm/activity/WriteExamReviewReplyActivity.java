/*
 * Sets up the screen for replying to an exam review. The reply input is capped at 1500 characters,
 * the count label is kept for updates, and typing goes to TextChangeWatcher mode 7. The left and
 * right buttons of the navigation_bar_reply layout go to WriteExamReviewReplyClickListener modes 0
 * and 1.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.answersheet.view.TextChangeWatcher;
import app.view.WriteExamReviewReplyView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.WriteExamReviewReplyViewModel;

public class WriteExamReviewReplyActivity extends BaseActivity implements WriteExamReviewReplyView
{
    public EditText replyInput;
    public TextView countView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.v_write_exam_review_reply);
        ButterKnife.bind(this);

        this.replyInput = this.findViewById(R.id.reply_input);
        this.countView = this.findViewById(R.id.character_count);
        // Longer pastes are truncated to 1500 characters before the watcher sees them.
        InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(1500) };
        this.replyInput.setFilters(filters);
        this.replyInput.addTextChangedListener(new TextChangeWatcher(7, this));

        // A right container id is passed here because the reply layout has a second button, which
        // is set just below.
        this.createNavigationBar(R.layout.navigation_bar_reply, R.id.nav_bar_left_container, R.id.nav_bar_center_container, R.id.nav_bar_right_container, this.getString(R.string.m_version_write_exam_review_reply_title));
        this.setNavigationLeftBarButton(new WriteExamReviewReplyClickListener(this, 0));
        this.setNavigationRightBarButton(new WriteExamReviewReplyClickListener(this, 1));
        // The activity registers as the view model's view only after every listener is in place.
        this.setModelView(this);
    }

    @Override
    public final Class getViewModelClass() { return WriteExamReviewReplyViewModel.class; }
}
