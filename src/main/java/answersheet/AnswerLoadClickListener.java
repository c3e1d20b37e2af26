/*
 * Answers a dialog button by showing a progress indicator on the held activity and starting an
 * AnswerDeleteTask whose operation code depends on mode.
 */
package answersheet;

import android.content.DialogInterface;

import com.quasavo.mtestm.BaseApplication;

public final class AnswerLoadClickListener implements DialogInterface.OnClickListener {

    /**
     * Wraps the activity that gets the indicator and the task, reached through its activity field.
     */
    public final AnswerQuestionMenuListener activity;
    public final int mode;

    public AnswerLoadClickListener(AnswerQuestionMenuListener activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        AnswerQuestionMenuListener activity2;
        // Each mode starts the task with its own operation code
        switch (this.mode) {
            // Mode 0 runs operation 1 and mode 1 runs operation 2; any other mode runs operation
            // 0.
            default: {
                activity2 = this.activity;
                activity2.activity.startIndicatorWithMessage(BaseApplication.sContext.getString(2131821600));
                new AnswerDeleteTask(activity2.activity, 0).execute(new Void[0]);
                break;
            }
            case 1: {
                activity2 = this.activity;
                activity2.activity.startIndicatorWithMessage(BaseApplication.sContext.getString(2131821600));
                new AnswerDeleteTask(activity2.activity, 2).execute(new Void[0]);
                break;
            }
            case 0: {
                activity2 = this.activity;
                activity2.activity.startIndicatorWithMessage(BaseApplication.sContext.getString(2131821600));
                new AnswerDeleteTask(activity2.activity, 1).execute(new Void[0]);
            }
        }
    }
}
