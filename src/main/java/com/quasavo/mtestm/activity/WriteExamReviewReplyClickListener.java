/*
 * Click handler for writing a review reply. Mode 0 finishes the activity; other modes store the
 * trimmed reply text and start ExamLoadTask with 9. The edited flag acts as the in-progress guard:
 * it is set before the task starts, so later clicks skip the task while it stays true.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.WriteExamReviewReplyViewModel;

import app.task2.ExamLoadTask;
import app.view.WriteExamReviewReplyView;

public final class WriteExamReviewReplyClickListener implements View.OnClickListener {

    public final int mode;

    public final WriteExamReviewReplyActivity activity;

    public WriteExamReviewReplyClickListener(WriteExamReviewReplyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default: {
                // The reply text is trimmed and saved even when the task is skipped; for example,
                // "  ok " becomes "ok".
                WriteExamReviewReplyActivity activity = this.activity;

                ((WriteExamReviewReplyViewModel) activity.getViewModel()).reviewText =
                        activity.replyInput.getText().toString().trim();

                WriteExamReviewReplyViewModel viewModel = (WriteExamReviewReplyViewModel) activity.getViewModel();
                if (!viewModel.edited) {
                    viewModel.edited = Boolean.TRUE;
                    app.view.BaseView view = viewModel.view;
                    if (view != null) {
                        ((WriteExamReviewReplyView) view).startIndicatorWithMessage();
                    }

                    (new ExamLoadTask(viewModel, 9)).execute(new Void[0]);
                }
                break;
            }
        }
    }

}
