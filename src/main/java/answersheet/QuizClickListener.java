/*
 * Sends clicks on the answer screen's controls to AnswerQuestionActivity, with the action number
 * given at construction choosing the behavior. Submitting goes through a DialogConfirmListener
 * when confirmation is needed, and that listener reaches the activity through this object's
 * activity field. Other actions call activity methods directly.
 */
package answersheet;

import android.view.View;

import app.dispatch.LayoutUtil;

import com.quasavo.mtestm.common.MTOInteger;

public final class QuizClickListener implements View.OnClickListener {
    public final int action; public final AnswerQuestionActivity activity;

    public QuizClickListener(AnswerQuestionActivity activity, int action) { this.action = action; this.activity = activity; }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // If there are no unanswered items, the click does nothing.
                if (activity.getAnswerManager().getUnanswers() == 0) { return; }

                MTOInteger firstUnanswerIndex = new MTOInteger();
                // The index comes back through the MTOInteger holder. A false result leaves the
                // panel and page unchanged.
                if (activity.getAnswerManager().getFirstUnansweredItemIndex(firstUnanswerIndex)) {
                    activity.toggleResultPanel();

                    // The current answer is saved before the manager moves to another page, and
                    // the pager is refreshed afterwards to show the new position.
                    activity.saveCurrentAnswer();
                    activity.getAnswerManager().gotoPageAtItemIndex(firstUnanswerIndex.value);
                    activity.refreshPager();
                }
                break;
            }
            case 1: {
                int unanswerCount = activity.getAnswerManager().getUnanswers();
                DialogConfirmListener listener;

                // Any unanswered item triggers a confirmation first. With none, only test answers
                // ask; a null or non-test answer is submitted at once. Confirming either dialog
                // calls submitAnswerSheet through DialogConfirmListener.
                if (unanswerCount > 0) {
                    String message = activity.getString(2131821335);
                    activity.alertMessage(message, activity.getString(2131821978), activity.getString(2131821450), new DialogConfirmListener(this, 0));
                } else {
                    if ((activity.getAnswerManager().answer() == null) || (!activity.getAnswerManager().answer().isTest())) {
                        activity.submitAnswerSheet();
                    } else {
                        listener = new DialogConfirmListener(this, 1);

                        activity.alertMessage(activity.getString(2131821202), activity.getString(2131821978), activity.getString(2131821450), listener);
                    }
                }
                break;
            }
            case 2:
                activity.onPreparePage();
                break;

            case 3:
                activity.tryExit(false);
                break;

            case 4: {
                // The timer-display toggle is ignored in view mode, when the timer is hidden, or
                // when neither a total limit nor a per-question limit is set.
                if ((activity.getAnswerManager().answer().isView()) || LayoutUtil.isTimerHidden(activity)) { return; }

                if ((activity.getAnswerManager().option().limitedDuration() == 0) && (activity.getAnswerManager().option().questionLimitedDuration() == 0)) { return; }

                // The flag switches QuizTickRunnable between remaining and elapsed time. It flips
                // even without a timerHandler; triggerTimerNow is called only when one exists.
                activity.isTimeLimitNear = !activity.isTimeLimitNear;

                if (activity.timerHandler == null) { return; }

                activity.triggerTimerNow();
                break;
            }
            case 5:
                activity.finishPage(true);
                break;

            case 6:
                activity.tryExit(false);
                break;

            case 7:
                activity.loadContent();
                break;

            case 8:
                // Next (8) and previous (any other unlisted number) do nothing while
                // buttonsVisible is false.
                if (activity.buttonsVisible) {
                    activity.goNextQuestion();
                }
                break;

            default:
                if (activity.buttonsVisible) {
                    activity.goPrevQuestion();
                }
        }
    }
}
