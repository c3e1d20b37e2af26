/*
 * Keeps the AI explanation screen's firstPass flag in step with scrolling. Reaching the bottom
 * sets it and hides the hint. Scrolling elsewhere while a finger is down (loading, set by
 * TouchDispatcher mode 0) clears it, and ScrollRunnable reads it to decide between scrolling and
 * showing the hint.
 */
package answersheet;

import android.view.View;

import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;

public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final MTOAIQuestionExplActivity activity;

    public ScrollChangeListener(MTOAIQuestionExplActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        MTOAIQuestionExplActivity mTOAIQuestionExplActivity = this.activity;
        if (MTOAIQuestionExplActivity.isAtBottom(mTOAIQuestionExplActivity)) {
            mTOAIQuestionExplActivity.firstPass = true;
            mTOAIQuestionExplActivity.hintShown = false;
            mTOAIQuestionExplActivity.updateHintVisibility();
        } else if (mTOAIQuestionExplActivity.loading) {
            mTOAIQuestionExplActivity.firstPass = false;
        }
    }
}
