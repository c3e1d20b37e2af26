/*
 * Holds the button, anchor, popup window, arrow view, activity and menu callback for one popup. It
 * animates the host window's alpha between two values, for example from 1.0 to 0.5 over 300 ms.
 * Each animation frame is applied by WindowAlphaAnimator using the window's layout params.
 */
package com.quasavo.mtestm.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.quasavo.mtestm.view.RectArrowTextView;

import answersheet.AnswerQuestionMenuListener;

public final class PopupDimHelper {
    public Button button;

    public View anchorView;

    public PopupWindow popupWindow;

    public RectArrowTextView arrowTextView;

    public Activity activity;

    public AnswerQuestionMenuListener callback;

    /**
     * activity must be set before calling. The params object is read once and handed to the frame
     * listener for every update.
     */
    public final void animateWindowAlpha(float from, float to, int duration) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new WindowAlphaAnimator(this, params));
        animator.start();
    }
}
