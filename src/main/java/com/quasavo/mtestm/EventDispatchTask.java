/*
 * Runnable posted to the main handler that delivers one numbered event to the matching listener
 * list held by the AppRegistry owner. A set review takes priority: run then notifies only the exam
 * sync listeners and ignores the action. Otherwise the action number selects both the list and
 * what is done. Some cases change the listeners' fields directly instead of calling a callback,
 * casting them to concrete activities or view models. Any number without its own case enables the
 * bottom tab buttons, undoing action 20.
 */
package com.quasavo.mtestm;

import answersheet.AnswerQuestionActivity;

import app.data.property.ExamReview;
import app.feedback.StatusCallback;

import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.GroupNoticesViewModel;
import com.quasavo.mtestm.viewmodel.ImportMainViewModel;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import listener.ActivityControlListener;
import listener.AdListener;
import listener.DataListener;
import listener.DataUpdateListener;
import listener.ExamChangeListener;
import listener.ExamSyncListener;
import listener.LifecycleListener;
import listener.MainActivityListener;
import listener.PendingCallback;
import listener.PracticeListener;
import listener.ResetListener;
import listener.ThemeListener;

import app.task2.LoadGroupNoticesTask;

import java.util.ArrayList;

/**
 * 无参事件派发器
 * 使用场景：主线程事件派发
 */
public final class EventDispatchTask implements Runnable {
    /**
     * The registry's lists are read when the task runs, not when it is created, so listeners added
     * in between are included.
     */
    public final AppRegistry owner;
    public final int action;
    public ExamReview review;

    /**
     * The byte argument only selects this overload and is discarded.
     */
    public EventDispatchTask(AppRegistry _owner, int _action, byte ignored) {
        action = _action;
        owner = _owner;
    }

    /**
     * The string argument is discarded; only owner and action are kept.
     */
    public EventDispatchTask(AppRegistry _owner, String ignored, int _action) {
        action = _action;
        owner = _owner;
    }

    // 此构造方法固定派发 0 号事件
    public EventDispatchTask(AppRegistry _owner, int _action) {
        action = 0;
        owner = _owner;
    }

    /**
     * Tells the exam sync listeners that this review was written or changed.
     */
    public EventDispatchTask(AppRegistry _owner, int _action, ExamReview _review) {
        action = _action;
        owner = _owner;
        review = _review;
    }

    @Override
    public final void run() {
        // A non-null review overrides the action, so tasks built with a review always dispatch a
        // review change.
        if (review != null) {
            for (ExamSyncListener listener : owner.examSyncListeners) {
                listener.onReviewChanged(review);
            }
            return;
        }
        switch (action) {
            case 13:
                for (StatusCallback listener : owner.statusCallbacks) {
                    listener.onFinish();
                }
                break;
            case 14:
                for (StatusCallback listener : owner.statusCallbacks) {
                    listener.onStart();
                }
                break;
            case 10:
                for (LifecycleListener listener : owner.lifecycleListeners) {
                    listener.onDataChanged();
                }
                break;
            case 11:
                for (ThemeListener listener : owner.themeListeners) {
                    listener.onDataChanged();
                }
                break;
            case 15:
                // Every pending callback registered here must be an AnswerQuestionActivity,
                // because of the cast.
                for (PendingCallback listener : owner.pendingCallbacks) {
                    ((AnswerQuestionActivity) listener).setupPageTurn();
                }
                break;
            case 16:
                for (DataUpdateListener listener : owner.dataUpdateListeners) {
                    listener.onAccountChanged();
                }
                break;
            case 17:
                for (DataUpdateListener listener : owner.dataUpdateListeners) {
                    listener.onAccountUpdated();
                }
                break;
            case 8:
                for (UDBHomeViewModel listener : owner.udbHomeViewModels) {
                    // 无需处理
                }
                break;
            case 6:
                for (DataListener listener : owner.dataListeners) {
                    listener.onHomeworkHandedIn();
                }
                break;
            case 7:
                for (ResetListener listener : owner.resetListeners) {
                    listener.onReset();
                }
                break;
            case 5:
                for (AdListener listener : owner.adListeners) {
                    listener.onListenerFromFrontToBack();
                }
                break;
            case 4:
                for (AdListener listener : owner.adListeners) {
                    listener.onListenerFromBackToFront();
                }
                break;
            case 1:
                // Only sets the flag; no reload is started here.
                for (ShareExamFragmentViewModel listener : owner.shareExamViewModels) {
                    listener.dataUpdated = true;
                }
                break;
            case 2:
                for (MyCreatedGroupViewModel listener : owner.myCreatedGroupViewModels) {
                    listener.loadCreatedGroups();
                }
                break;
            case 3:
                // Resets paging for every view model, but starts a load only for those not already
                // loading, so a load in progress is not duplicated; the loading flag is set before
                // the task executes.
                for (GroupNoticesViewModel listener : owner.groupNoticesViewModels) {
                    listener.start = -1;
                    listener.noMoreData = false;
                    if (listener.loading) {
                        continue;
                    }
                    listener.loading = true;
                    new LoadGroupNoticesTask(listener, 0).execute(new Void[0]);
                }
                break;
            case 18:
                for (PracticeListener listener : owner.practiceListeners) {
                    listener.onContactsChanged();
                }
                break;
            case 19:
                for (PracticeListener listener : owner.practiceListeners) {
                    listener.onGroupsChanged();
                }
                break;
            case 20:
                // 禁用底部导航栏的所有按钮
                for (ActivityControlListener listener : owner.activityControlListeners) {
                    // Listeners in this list must be MainActivity instances; every child of each
                    // activity's tab group is disabled.
                    MainActivity activity = (MainActivity) listener;
                    for (int i = 0; i < activity.tabGroup.getChildCount(); i++) {
                        activity.tabGroup.getChildAt(i).setEnabled(false);
                    }
                }
                break;
            default:
                // 启用底部导航栏的所有按钮
                for (ActivityControlListener listener : owner.activityControlListeners) {
                    MainActivity activity = (MainActivity) listener;
                    for (int i = 0; i < activity.tabGroup.getChildCount(); i++) {
                        activity.tabGroup.getChildAt(i).setEnabled(true);
                    }
                }
                break;
            // Case 0 comes after default in the source, but the switch selects by value, so action
            // 0 still reaches the exam change listeners.
            case 0:
                for (ExamChangeListener listener : owner.examChangeListeners) {
                    listener.onExamChanged();
                }
                break;
            case 9:
                for (MainActivityListener listener : owner.mainActivityListeners) {
                    MainActivity activity = (MainActivity) listener;
                    // The badge shows the unread notice count read from preferences at run time.
                    activity.updateUnreadBadge(activity.unreadBadge, MTOPrefs.getUnreadNoticeCount());
                }
                break;
            case 12:
                for (ImportMainViewModel listener : owner.importMainViewModels) {
                    // View models with no pending ids are skipped entirely and receive no results.
                    if (listener.willSaveExamIds == null) {
                        continue;
                    }
                    // The merged list holds the saved ids first, then the pending ones; for
                    // example, saved [a] and pending [b, c] give [a, b, c].
                    ArrayList<String> mergedServerIds = new ArrayList<>();
                    if (listener.successSaveExamIds != null) {
                        for (String existingServerId : listener.successSaveExamIds) {
                            mergedServerIds.add(existingServerId);
                        }
                    }
                    if (listener.willSaveExamIds != null) {
                        for (String newAddedServerId : listener.willSaveExamIds) {
                            mergedServerIds.add(newAddedServerId);
                        }
                    }
                    // willSaveExamIds is not cleared, so dispatching 12 again appends the same
                    // ids again.
                    listener.successSaveExamIds = new String[mergedServerIds.size()];
                    for (int i = 0; i < mergedServerIds.size(); i++) {
                        listener.successSaveExamIds[i] = mergedServerIds.get(i);
                    }

                    // Results are delivered after the array is replaced, so observers see the
                    // merged ids.
                    listener.deliverResults();
                }
                break;
        }
    }
}
