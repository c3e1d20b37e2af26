/*
 * Routes taps on the exam-review editing screen by the mode given at construction. Modes 0 and 1
 * both open WriteExamReviewReplyActivity with the view model's review attached. Mode 2 shows a
 * confirm/cancel alert whose outcome goes to a DialogActionListener. Any other mode closes the
 * activity.
 */
package com.quasavo.mtestm.activity;

import app.feedback.DialogActionListener;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.EditExamReviewViewModel;

public final class EditExamReviewClickListener implements android.view.View.OnClickListener
{
    public final int mode;
    public final EditExamReviewActivity activity;

    public EditExamReviewClickListener(final EditExamReviewActivity activity, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View view)
    {
        if (this.mode == 0)
        {
            android.content.Intent intent = new android.content.Intent();
            EditExamReviewActivity activity = this.activity;
            intent.setClass(activity, WriteExamReviewReplyActivity.class);
            // The review is read from the view model at tap time and stored under the key
            // ARG_EXAM_REVIEW, which is the key the reply screen is launched with.
            intent.putExtra("ARG_EXAM_REVIEW", ((EditExamReviewViewModel)activity.getViewModel()).review);
            activity.startActivity(intent);
        }
        else
        {
            if (this.mode == 1)
            {
                android.content.Intent intent = new android.content.Intent();
                EditExamReviewActivity activity = this.activity;
                intent.setClass(activity, WriteExamReviewReplyActivity.class);
                intent.putExtra("ARG_EXAM_REVIEW", ((EditExamReviewViewModel)activity.getViewModel()).review);
                activity.startActivity(intent);
            }
            else
            {
                // Mode 2 does not act directly. It only asks for confirmation.
                if (this.mode == 2)
                {
                    EditExamReviewActivity activity = this.activity;
                    // The alert uses the alert title, confirm and cancel strings. The user's
                    // choice is delivered to a DialogActionListener built with 16 and this
                    // listener.
                    activity.alertMessage(activity.getString(R.string.alert_title), activity.getString(R.string.confirm), activity.getString(R.string.cancel), new DialogActionListener(16, this));
                }
                else
                {
                    this.activity.finish();
                }
            }
        }
    }
}
