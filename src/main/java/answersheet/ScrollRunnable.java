/*
 * Scrolls the AI explanation chat toward its end. An animated run always resets the hint and
 * smooth-scrolls. A plain run does the same only when firstPass is set, and otherwise shows the
 * hint and leaves the view where it is.
 */
package answersheet;

import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;

public final class ScrollRunnable implements Runnable {
    public final MTOAIQuestionExplActivity activity;
    public final boolean animated;

    public ScrollRunnable(MTOAIQuestionExplActivity activity2, boolean z) {
        this.activity = activity2;
        this.animated = z;
    }

    @Override
    public final void run() {
        MTOAIQuestionExplActivity mTOAIQuestionExplActivity = this.activity;
        boolean z = this.animated;
        if (!z) {
            if (!mTOAIQuestionExplActivity.firstPass) {
                mTOAIQuestionExplActivity.hintShown = true;
                mTOAIQuestionExplActivity.updateHintVisibility();
                return;
            }
        }
        mTOAIQuestionExplActivity.hintShown = false;
        mTOAIQuestionExplActivity.firstPass = true;
        mTOAIQuestionExplActivity.updateHintVisibility();
        // The remaining height is used as the target y. A value of 0 or less means no scroll at
        // all, in either mode.
        int remainingHeight = mTOAIQuestionExplActivity.getRemainingScrollHeight();
        if (remainingHeight > 0) {
            if (z) {
                mTOAIQuestionExplActivity.scrollView.smoothScrollTo(0, remainingHeight);
            } else {
                mTOAIQuestionExplActivity.scrollView.scrollTo(0, remainingHeight);
            }
        }
    }
}
