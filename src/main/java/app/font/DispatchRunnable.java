package app.font;

import answersheet.AnswerQuestionActivity;

import app.answersheet.view.TextChangeWatcher;
import app.dispatch.CallbackDispatcher;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerQuestionVM;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatchRunnable implements Runnable {
    // Selects which deferred action run() performs.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The argument order is swapped here: o1 is stored as second and o2 as first.
     */
    public DispatchRunnable(Object o1, int kind, Object o2) {
        this.kind = kind;
        this.second = o1;
        this.first = o2;
    }

    public DispatchRunnable(Object o, Object o1, int kind, boolean b) {
        this.kind = kind;
        this.first = o;
        this.second = o1;
    }

    /**
     * Kind 5 re-posts itself on every animation frame while the swipe is still settling.
     */
    public DispatchRunnable(SwipeDismissBehavior behavior, View v, boolean b) {
        this.kind = 5;
        this.first = behavior;
        this.second = v;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                // Left out (see README): delivered a retrieved Typeface to a font-request callback wrapper; no app code posts kind 0.
            }
            case 1 -> {
                // Left out (see README): handed a result to a font-request result listener; no app code posts kind 1.
            }
            case 2 -> {
                // Left out (see README): image-loader engine internals (session cache, executors); no app code posts kind 2.
            }
            case 3 -> {
                // Left out (see README): completed a weakly held progress holder then ran a weakly held runnable; no app code posts kind 3.
            }
            case 4 -> {
                AnswerQuestionActivity activity = (AnswerQuestionActivity) this.first;
                if (!activity.isFinishing() && activity.mIsVisible) {
                    Object itemIndex = activity.getAnswerManager().getCurItemIndexPath();
                    // The post may be stale, so it acts only if the current item still matches the
                    // captured page index and number.
                    if (((MTOBaseASItemIndexPath) itemIndex).pageIndex() == ((MTOBaseASItemIndexPath) this.second).pageIndex() && ((MTOBaseASItemIndexPath) itemIndex).no() == ((MTOBaseASItemIndexPath) this.second).no()) {
                        if (!activity.getAnswerManager().isCurPageLast()) {
                            // Even when this is not the last page, turning the page still needs
                            // canProceedIntensive.
                            if (activity.canProceedIntensive()) {
                                activity.getAnswerManager().gotoNextPage();
                                activity.showAdIfNeeded();
                                activity.refreshPager();
                            }
                        } else if (activity.getAnswerManager().canAutoTurnIn()) {
                            // The timer is cancelled before submitting so it cannot fire during or
                            // after the submission.
                            activity.cancelTimer();
                            activity.submitAnswerSheet();
                        } else {
                            MTOAnswerQuestionVM viewModel = (MTOAnswerQuestionVM) activity.getViewModel();
                            // If this is the last page, auto turn-in is not allowed and the answer
                            // sheet is visible, the page is finished instead of turned.
                            if (!viewModel.isAnswerSheetHidden) {
                                activity.finishPage(false);
                            } else if (activity.canProceedIntensive()) {
                                activity.getAnswerManager().gotoNextPage();
                                activity.showAdIfNeeded();
                                activity.refreshPager();
                            }
                        }
                    }
                }
            }
            case 5 -> {
                // Left out (see README): drove SwipeDismissBehavior's private ViewDragHelper (material 1.2.1 has no public access); only swipe.SwipeDismissDragCallback, built on the same private fields, posts it.
            }
            case 6 -> {
                // Left out (see README): showed the soft keyboard for a library text field's auto-scroll holder; no app code posts kind 6.
            }
            case 7 -> {
                // Left out (see README): set AppCompat ActivityRecreator's private lifecycle-callback field; no app code posts kind 7.
            }
            case 8 -> {
                // Left out (see README): unregistered AppCompat ActivityRecreator's private lifecycle callbacks; no app code posts kind 8.
            }
            case 9 -> {
                // Left out (see README): invoked AppCompat ActivityRecreator's reflective performStopActivity; no app code posts kind 9.
            }
            case 10 -> {
                // Left out (see README): removed TextInputLayout's end-icon delegate text watcher (material private); no app code posts kind 10.
            }
            case 11 -> {
                // Left out (see README): updated the exposed drop-down end icon's private popup state (material private); no app code posts kind 11.
            }
            case 12 -> {
                // Left out (see README): removed the exposed drop-down end icon's private text watcher; no app code posts kind 12.
            }
            default -> {
                // Left out (see README): removed a TextInputLayout end-icon delegate's private text watcher; no app code posts other kinds.
            }
        }
    }
}
