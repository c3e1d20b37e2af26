package app.font;

import answersheet.AnswerQuestionActivity;

import app.answersheet.view.TextChangeWatcher;
import app.callback.ResultListener;
import app.click.ProgressHolder;
import app.color.CamMatrices;
import app.dispatch.CallbackDispatcher;
import app.imageloader.ExtractionInfo;
import app.imageloader.ImageLoaderConfig;
import app.imageloader.LoadRequest;
import app.input.AutoScrollHolder;
import app.input.ContextHolder;
import app.recreate.ActivityRecreator;
import app.recreate.LifecycleCallbacks;
import app.swipe.SwipeDelegate;
import app.textfield.DropdownHolder;
import app.textfield.DropdownListener;
import app.textfield.EndIconDelegate;
import app.textfield.ListenerHolder;
import app.textfield.WatcherView;
import app.viewutil.GroupViewHolder;
import app.viewutil.ViewStateCache;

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
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.second;
                CamMatrices callbacks = (CamMatrices) dispatcher.wrapped;
                // A cleared wrapped callback means the result is dropped silently.
                if (callbacks != null) {
                    Typeface tf = (Typeface) this.first;
                    callbacks.onTypefaceRetrieved(tf);
                }
            }
            case 1 -> ((ResultListener) this.second).onResult(this.first);
            case 2 -> {
                LoadRequest request = (LoadRequest) this.first;
                ImageLoaderConfig config = (ImageLoaderConfig) request.config;
                ExtractionInfo info = (ExtractionInfo) this.second;
                boolean useSessionCache = false;
                // The session executor is chosen only if the cache holds a file for this key and
                // that file still exists on disk.
                File existing = config.sessionCache.get(info.key);
                if (existing != null && existing.exists()) {
                    useSessionCache = true;
                }
                ImageLoaderConfig imgLoaderConfig = (ImageLoaderConfig) request.config;
                boolean sync = imgLoaderConfig.sync;
                int keepAlive = imgLoaderConfig.keepAlive;
                int maxThreads = imgLoaderConfig.maxThreads;
                int disk = imgLoaderConfig.diskThreads;
                // Recreate executors that were shut down unless they are externally supplied.
                if (!sync && ((ThreadPoolExecutor) request.executor).isShutdown()) {
                    // Replacement executors must exist before execute below, because a shut-down
                    // pool would reject the task.
                    request.executor = com.bumptech.glide.c_2.f(disk, maxThreads, keepAlive);
                }
                // syncCached governs only the session executor, just as sync governs only the main
                // one.
                if (!imgLoaderConfig.syncCached && ((ThreadPoolExecutor) request.sessionExecutor).isShutdown()) {
                    request.sessionExecutor = com.bumptech.glide.c_2.f(disk, maxThreads, keepAlive);
                }
                if (useSessionCache) {
                    ((ThreadPoolExecutor) request.sessionExecutor).execute(info);
                } else {
                    ((ThreadPoolExecutor) request.executor).execute(info);
                }
            }
            case 3 -> {
                WeakReference wr = (WeakReference) this.second;
                WeakReference wr2 = (WeakReference) this.first;
                // Both targets are weakly held, and each is skipped if it has been collected.
                // Progress is completed before the inner runnable runs.
                Runnable inner = (Runnable) wr.get();
                ProgressHolder progress = (ProgressHolder) wr2.get();
                if (progress != null) {
                    progress.complete();
                }
                if (inner != null) {
                    inner.run();
                }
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
                            boolean hidden = viewModel.isAnswerSheetHidden;
                            // If this is the last page, auto turn-in is not allowed and the answer
                            // sheet is visible, the page is finished instead of turned.
                            if (!hidden) {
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
                SwipeDismissBehavior sb = (SwipeDismissBehavior) this.first;
                SwipeDelegate listener = sb.a;
                if (listener != null && listener.continueSettling()) {
                    WeakHashMap views = ViewStateCache.cache;
                    View child = (View) this.second;
                    // The runnable re-posts itself each frame until continueSettling returns false
                    // or the listener is null.
                    GroupViewHolder.postOnAnimation(child, this);
                }
            }
            case 6 -> {
                AutoScrollHolder out = (AutoScrollHolder) this.second;
                // The view takes focus first, because the soft keyboard attaches to the focused
                // view. Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                out.inputView.requestFocus();
                ContextHolder host = (ContextHolder) this.first;
                InputMethodManager im = (InputMethodManager) host.context.getSystemService("input_method");
                if (im != null) {
                    im.showSoftInput(out.inputView, 1);
                }
            }
            case 7 -> {
                ((LifecycleCallbacks) this.second).currentActivity = this.first;
            }
            case 8 -> {
                Application app = (Application) this.second;
                app.unregisterActivityLifecycleCallbacks((LifecycleCallbacks) this.first);
            }
            case 9 -> {
                try {
                    Method stopMethod = ActivityRecreator.performStopMethod;
                    if (stopMethod != null) {
                        // The newer stop method, which takes a reason string, is preferred. The
                        // two-argument legacy one is the fallback.
                        stopMethod.invoke(this.second, this.first, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        Method legacyStopMethod = ActivityRecreator.legacyPerformStopMethod;
                        legacyStopMethod.invoke(this.second, this.first, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses are swallowed without logging, and every other
                    // throwable is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
            }
            case 10 -> {
                ListenerHolder holder = (ListenerHolder) this.first;
                EndIconDelegate iconDelegate = (EndIconDelegate) holder.delegate;
                TextChangeWatcher textListener = iconDelegate.textWatcher;
                EditText editText = (EditText) this.second;
                editText.removeTextChangedListener(textListener);
            }
            case 11 -> {
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.second;
                boolean popupShowing = autoCompleteTextView.isPopupShowing();
                DropdownListener listener = (DropdownListener) this.first;
                ((DropdownHolder) listener.holder).onPopupStateChanged(popupShowing);
                ((DropdownHolder) listener.holder).popupShowing = popupShowing;
            }
            case 12 -> {
                ListenerHolder holder = (ListenerHolder) this.first;
                DropdownHolder dropdownHolder = (DropdownHolder) holder.delegate;
                DropdownListener innerListener = dropdownHolder.textWatcher;
                AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) this.second;
                autoCompleteTextView.removeTextChangedListener(innerListener);
            }
            default -> {
                ListenerHolder holder = (ListenerHolder) this.first;
                WatcherView view = (WatcherView) holder.delegate;
                DropdownListener listener = view.textWatcher;
                EditText editText = (EditText) this.second;
                editText.removeTextChangedListener(listener);
            }
        }
    }
}
