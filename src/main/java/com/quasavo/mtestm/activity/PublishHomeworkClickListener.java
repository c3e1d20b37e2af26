/*
 * Handles the homework publish screen's buttons by mode: 0 closes it, 1 and 2 open date-time
 * pickers for the start and end, and any other mode copies the form into the view model and
 * publishes. Each picker reports through an ExamPageHolder built around this listener with its own
 * code.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;

import java.util.Date;

import app.media.DateTimePicker;

public final class PublishHomeworkClickListener implements View.OnClickListener {
    public final int mode;
    public final PublishHomeworkActivity activity;

    public PublishHomeworkClickListener(PublishHomeworkActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                this.activity.finish();
                return;
            }
            case 1: {
                // The start picker gets the current time and the stored start date, while the end
                // picker gets the stored start and end dates.
                new DateTimePicker(this.activity, new ExamPageHolder(20, (View.OnClickListener)this), new Date(), ((PublishHomeworkViewModel) this.activity.getViewModel()).startDate).populate();
                return;
            }
            case 2: {
                new DateTimePicker(this.activity, new ExamPageHolder(21, (View.OnClickListener)this), ((PublishHomeworkViewModel) this.activity.getViewModel()).startDate, ((PublishHomeworkViewModel) this.activity.getViewModel()).endDate).populate();
                return;
            }
            // Title, description and the score label text are stored before any parsing, so they
            // stay on the view model even if parsing fails below.
            default: {
                ((PublishHomeworkViewModel) this.activity.getViewModel()).title = this.activity.titleInput.getText().toString();
                ((PublishHomeworkViewModel) this.activity.getViewModel()).desc = this.activity.descriptionInput.getText().toString();
                ((PublishHomeworkViewModel) this.activity.getViewModel()).maxScore = this.activity.scoreLabelView.getText().toString();
                // Score and duration are parsed together; the duration is typed in minutes and
                // stored in seconds, so 30 becomes 1800.
                try {
                    ((PublishHomeworkViewModel) this.activity.getViewModel()).score = Float.parseFloat(this.activity.scoreInput.getText().toString());
                    ((PublishHomeworkViewModel) this.activity.getViewModel()).duration = Integer.parseInt(this.activity.timeInput.getText().toString()) * 60;
                } catch (NumberFormatException e) {
                    // Text that is not a number ends the method with no message, so the spinner
                    // choices are not read and publish(true) is not called; otherwise any subject
                    // position other than 0 sets isDescSet.
                    return;
                }
                ((PublishHomeworkViewModel) this.activity.getViewModel()).typeIndex = this.activity.typeSpinner.getSelectedItemPosition();
                ((PublishHomeworkViewModel) this.activity.getViewModel()).levelIndex = this.activity.levelSpinner.getSelectedItemPosition();
                ((PublishHomeworkViewModel) this.activity.getViewModel()).isDescSet = this.activity.subjectSpinner.getSelectedItemPosition() != 0;
                ((PublishHomeworkViewModel) this.activity.getViewModel()).publish(true);
                return;
            }
        }
    }
}
