/*
 * Runs the chosen button of the failed-upload dialog that the homework task builds. The index
 * fixed at construction picks the action, and the dialog's which argument is ignored. Both
 * branches cast the task's result slot to AnswerSheetCallback, so parent must be a task of the
 * upload kind.
 */
package answersheet;

import android.content.DialogInterface;

import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;

/**
 * Buttons of the failed homework upload dialog:
 * 0 = submit again
 * 1 = openReport
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int index;
    public final HomeworkAsyncTask parent;

    public DialogClickListener(HomeworkAsyncTask parent, int index) {
        super();
        this.index = index;
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0: {
                MTOHWAnswerQuestionActivity vw = (MTOHWAnswerQuestionActivity) parent.owner;
                AnswerSheetCallback callback = (AnswerSheetCallback) parent.result;
                vw.checkAndOpenReport(callback);
                break;
            }
            // Any index other than 0 opens the report directly.
            default: {
                ((AnswerSheetCallback) parent.result).openReport();
            }
        }
    }
}
