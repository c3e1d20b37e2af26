/*
 * Runs the remove-ads step on the owner activity. It shows the remove-all-ads dialog, sets adReady
 * to true and stamps lastAdTime with the current time. Type 0 and every other type do the same
 * work, so the type never changes the outcome.
 */
package answersheet;

import java.util.Date;

public final class RemoveAdsRunner {
    public final int type;
    public final AnswerQuestionActivity owner;

    public RemoveAdsRunner(AnswerQuestionActivity owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    public void execute() {
        switch (type) {
            case 0:
                AnswerQuestionActivity activity = this.owner;
                activity.showRemoveAllAdsDialog();
                activity.adReady = true;
                // The timestamp is taken when execute runs, right after the dialog is shown.
                activity.lastAdTime = new Date();
                break;
            default:
                AnswerQuestionActivity ownerActivity = this.owner;
                ownerActivity.showRemoveAllAdsDialog();
                ownerActivity.adReady = true;
                ownerActivity.lastAdTime = new Date();
        }

    }
}
