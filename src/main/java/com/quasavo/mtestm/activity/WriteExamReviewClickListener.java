/*
 * Click handler for writing an exam review. Mode 0 finishes the activity. Any other mode saves the
 * rating and the review text into the view model, then starts WriteExamReviewTask with 1 unless a
 * task is already loading.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.WriteExamReviewViewModel;

import app.task2.WriteExamReviewTask;
import app.view.WriteExamReviewView;

public final class WriteExamReviewClickListener implements View.OnClickListener {

    public final int mode;

    public final WriteExamReviewActivity activity;

    public WriteExamReviewClickListener(WriteExamReviewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                break;
            default: {
                // The float rating is cast to int, dropping any fraction, so 3.5 stars becomes 3.
                // The review is trimmed, so text of only spaces is stored as an empty string.
                WriteExamReviewActivity activity = this.activity;

                ((WriteExamReviewViewModel) activity.getViewModel()).rating =
                        (int) activity.ratingBar.getRating();

                ((WriteExamReviewViewModel) activity.getViewModel()).review =
                        activity.reviewInput.getText().toString().trim();

                WriteExamReviewViewModel viewModel = (WriteExamReviewViewModel) activity.getViewModel();
                // loading keeps a second task from starting while the flag stays true. The
                // indicator starts only if a view is attached.
                if (!viewModel.loading) {
                    viewModel.loading = Boolean.TRUE;
                    app.view.BaseView view = viewModel.view;
                    if (view != null) {
                        ((WriteExamReviewView) view).startIndicatorWithMessage();
                    }

                    (new WriteExamReviewTask(viewModel, 1)).execute(new Void[0]);
                }
                break;
            }
        }
    }

}
