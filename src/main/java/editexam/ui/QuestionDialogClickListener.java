/*
 * Dialog answer handler for the single-question editor: mode 0 finishes with RESULT_CANCELED and
 * the activity's own intent, and any other mode calls saveAndFinish.
 */
package editexam.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;

public final class QuestionDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode; // 0: finish activity, otherwise: save the question
    public final EditOneQuestionActivity activity;

    public QuestionDialogClickListener(EditOneQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                this.activity.setResult(Activity.RESULT_CANCELED, this.activity.getIntent());
                this.activity.finish();
                return;
            // Case 1 and the default are identical, so every nonzero mode saves the question.
            case 1:
                this.activity.saveAndFinish();
                return;
            default:
                this.activity.saveAndFinish();
                return;
        }
    }
}
