package answersheet;

import android.content.DialogInterface;

/**
 * OnClickListener for the submit confirmation dialogs.
 * Encapsulates the two submit-answer confirmation paths (unanswered questions vs. test mode).
 */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int action; public final QuizClickListener parent;

    public DialogConfirmListener(QuizClickListener parent, int action) { this.action = action; this.parent = parent; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both actions submit the sheet. The action only records which dialog created the
        // listener.
        switch (action) {
            case 0:
                parent.activity.submitAnswerSheet();
                return;

            default:
                parent.activity.submitAnswerSheet();
        }
    }
}
