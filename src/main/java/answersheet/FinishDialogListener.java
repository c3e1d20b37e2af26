/*
 * Dialog button listener that closes the answer screen by calling tryExit(true) on the activity
 * given at construction. Mode 0 and every other mode take the same path, so the mode value never
 * changes the outcome.
 */
package answersheet;

import android.content.DialogInterface;

public final class FinishDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final AnswerQuestionActivity activity;

    public FinishDialogListener(AnswerQuestionActivity adsActivity, int i) {
        this.mode = i;
        this.activity = adsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AnswerQuestionActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.tryExit(true);
                return;
            default:
                activity.tryExit(true);
                return;
        }
    }
}
