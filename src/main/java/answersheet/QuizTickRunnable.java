/*
 * Runs one step of the answer screen's timer or, in mode 0, clears the text and background of its
 * left and right buttons. The timer step updates the time label with elapsed or remaining time,
 * then asks the answer manager through MTOBoolean holders whether a time limit is reached. If it
 * is, the answer sheet is submitted. Otherwise startTimer is called while the activity holds a
 * timerHandler.
 */
package answersheet;

import android.view.View;

import app.dispatch.LayoutUtil;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOBoolean;
import com.quasavo.mtestm.common.MTODataConverter;

public final class QuizTickRunnable implements Runnable {
    public final int mode; public final AnswerQuestionActivity activity;

    public QuizTickRunnable(AnswerQuestionActivity activity, int mode) { this.mode = mode; this.activity = activity; }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The button reset is skipped once the activity is finishing.
                if (activity.isFinishing()) { return; }

                activity.rightButton.setText("");
                activity.rightButton.setBackground(null);
                activity.leftButton.setText("");
                activity.leftButton.setBackground(null);
                break;

            default:
                // A tick may arrive while the activity is finishing or destroyed, so it stops
                // before touching any views.
                if (activity.isFinishing() || activity.isDestroyed()) { return; }

                MTOBaseASItemIndexPath currIdxPath = activity.getAnswerManager().getCurItemIndexPath();
                MTOBaseASItem currItem = activity.getAnswerManager().getItemAtIndexPath(currIdxPath);

                // In practice mode 1 with the timer shown, the time label is visible only for
                // items of type 0.
                if ((activity.getAnswerManager().answer() != null) && (activity.getAnswerManager().answer().isPractice())
                    && (activity.getAnswerManager().option().practiceMode() == 1) && (!LayoutUtil.isTimerHidden(activity))) {
                    if (currItem.type() != 0) {
                        activity.answerTimeText.setVisibility(View.GONE);
                    } else {
                        activity.answerTimeText.setVisibility(View.VISIBLE);
                    }
                }

                // Times are updated only after answering has started. touchDuration is called
                // before any duration is read.
                if (activity.getAnswerManager().isAnswerStarted()) {
                    activity.getAnswerManager().touchDuration();

                    int eachQDuration = activity.getAnswerManager().option().questionLimitedDuration();

                    // A per-question limit takes precedence, so the label then tracks the current
                    // question rather than the whole answer.
                    if (eachQDuration > 0) {
                        // each question has a limit duration
                        long durationLen = activity.getAnswerManager().getCurQuestionAnswerRealDuration();

                        String timeStr;

                        // Countdown is the limit minus the elapsed time, clamped at 0. With a
                        // limit of 60 and 75 elapsed, 0 is shown instead of -15; the countdown and
                        // elapsed branches also use different colors.
                        if (activity.isTimeLimitNear) {
                            long tmp = activity.getAnswerManager().option().questionLimitedDuration() - durationLen;
                            if (tmp < 0) { tmp = 0; }

                            timeStr = MTODataConverter.localizedTimerDuration((int) tmp);

                            activity.answerTimeText.setText(timeStr);
                            activity.answerTimeText.setTextColor(activity.getAttrColor(2130969220, BaseApplication.sContext.getColor(2131099805)));
                        } else {
                            timeStr = MTODataConverter.localizedTimerDuration((int) durationLen);

                            activity.answerTimeText.setText(timeStr);
                            activity.answerTimeText.setTextColor(activity.getAttrColor(2130969460, BaseApplication.sContext.getColor(2131100035)));
                        }
                    } else {
                        // normal
                        long duration = activity.getAnswerManager().getRealDuration();
                        String timeStr;

                        // The total countdown needs both the toggle and a positive total limit.
                        // Without a limit, the elapsed total is shown even while the toggle is on.
                        if ((activity.isTimeLimitNear) && (activity.getAnswerManager().option().limitedDuration() > 0)) {
                            long tmp = activity.getAnswerManager().option().limitedDuration() - duration;
                            if (tmp < 0) {
                                tmp = 0;
                            }

                            timeStr = MTODataConverter.localizedTimerDuration((int) tmp);

                            activity.answerTimeText.setText(timeStr);
                            activity.answerTimeText.setTextColor(activity.getAttrColor(2130969220, BaseApplication.sContext.getColor(2131099805)));
                        } else {
                            timeStr = MTODataConverter.localizedTimerDuration((int) duration);

                            activity.answerTimeText.setText(timeStr);
                            activity.answerTimeText.setTextColor(activity.getAttrColor(2130969460, BaseApplication.sContext.getColor(2131100035)));
                        }
                    }

                    MTOBoolean isDurationLimitReached = new MTOBoolean();
                    MTOBoolean noNeedSubmit = new MTOBoolean();

                    // Sets whether a duration limit has been reached and whether noNeedSubmit
                    // applies.
                    activity.getAnswerManager().checkInTimerBlock(isDurationLimitReached, noNeedSubmit);

                    // When the limit is reached, the timer is cancelled, a message is shown and
                    // the sheet is submitted. Returning here skips the startTimer call at the end
                    // of this run.
                    if (isDurationLimitReached.value) {
                        if (activity.timerHandler != null) {
                            activity.cancelTimer();
                        }

                        activity.toastLongMessage(activity.getString(2131821329));
                        activity.submitAnswerSheet();
                        return;
                    }

                    // With noNeedSubmit set and a type 0 current item whose answer has not been
                    // seen, its page is refreshed and the answer is marked seen, so this runs once
                    // per item, before moving to the next question.
                    if ((noNeedSubmit.value) && (currItem.type() == 0) && (!currItem.answer().isSeenAnswer())) {
                        activity.refreshPage(currItem.index());
                        currItem.answer().seenAnswer();
                        activity.goNextQuestion();
                    }
                }

                // This also runs before answering starts, so ticks keep being scheduled while a
                // timerHandler exists.
                if (activity.timerHandler != null) {
                    activity.startTimer();
                }
        }
    }
}
