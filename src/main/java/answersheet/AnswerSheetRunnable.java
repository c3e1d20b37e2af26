/*
 * Shows the take-question guide on the answering screen when run; mode 0 first checks that the
 * activity is not finishing, and any other mode shows the guide without that check.
 */
package answersheet;

import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;

public final class AnswerSheetRunnable implements Runnable {
    public final int mode;
    public final MTOSEAnswerQuestionActivity activity;

    public AnswerSheetRunnable(MTOSEAnswerQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MTOSEAnswerQuestionActivity activity = this.activity;
                // Skips the guide once the activity is finishing, so it never appears on a closing
                // screen.
                if (!activity.isFinishing()) {
                    activity.showTakeQuestionGuide();
                }
                return;
            }
            default: {
                this.activity.showTakeQuestionGuide();
                return;
            }
        }
    }
}
