/*
 * Process-wide registry that holds listener lists and turns change notifications into numbered
 * events posted to the main thread. Callers reach it through getInstance, register via the add
 * methods, and announce changes through the notify or post methods. Several notify methods share
 * one event number, so receivers cannot tell those causes apart. Each event is wrapped in an
 * EventDispatchTask that receives this registry and runs later on the main looper, after the
 * notifying call has already returned.
 */
package com.quasavo.mtestm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.feedback.StatusCallback;

import com.quasavo.mtestm.viewmodel.GroupNoticesViewModel;
import com.quasavo.mtestm.viewmodel.ImportMainViewModel;
import com.quasavo.mtestm.viewmodel.ImportWiFiViewModel;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import listener.ActivityControlListener;
import listener.AdListener;
import listener.DataListener;
import listener.DataUpdateListener;
import listener.ExamEventListener;
import listener.ExamSyncListener;
import listener.LifecycleListener;
import listener.ExamChangeListener;
import listener.ExamDetailListener;
import listener.LocalExamListener;
import listener.MainActivityListener;
import listener.PendingCallback;
import listener.PracticeListener;
import listener.ResetListener;
import listener.ServerExamListener;
import listener.ServerIdReceiver;
import listener.ThemeListener;

public final class AppRegistry {
    /**
     * Set by getInstance on its first call and then returned unchanged.
     */
    public static AppRegistry instance;
    /**
     * Bound to the main looper, so every posted event runs on the UI thread in the order it was
     * posted.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Same object as mainHandler under a second name.
     */
    public static final Handler handler = mainHandler;
    /**
     * There are twenty-five plain ArrayLists here; only six get add/remove methods in this class,
     * and the rest are reached through their public fields.
     */
    public final ArrayList<StatusCallback> statusCallbacks = new ArrayList<>();
    public final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<>();
    public final ArrayList<DataUpdateListener> dataUpdateListeners = new ArrayList<>();
    public final ArrayList<ThemeListener> themeListeners = new ArrayList<>();
    public final ArrayList<PracticeListener> practiceListeners = new ArrayList<>();
    public final ArrayList<PendingCallback> pendingCallbacks = new ArrayList<>();
    public final ArrayList<UDBHomeViewModel> udbHomeViewModels = new ArrayList<>();
    public final ArrayList<ResetListener> resetListeners = new ArrayList<>();
    public final ArrayList<ExamEventListener> examEventListeners = new ArrayList<>();
    public final ArrayList<AdListener> adListeners = new ArrayList<>();
    public final ArrayList<ShareExamFragmentViewModel> shareExamViewModels = new ArrayList<>();
    public final ArrayList<MyCreatedGroupViewModel> myCreatedGroupViewModels = new ArrayList<>();
    public final ArrayList<DataListener> dataListeners = new ArrayList<>();
    public final ArrayList<ExamSyncListener> examSyncListeners = new ArrayList<>();
    public final ArrayList<GroupNoticesViewModel> groupNoticesViewModels = new ArrayList<>();
    public final ArrayList<ActivityControlListener> activityControlListeners = new ArrayList<>();
    public final ArrayList<ExamChangeListener> examChangeListeners = new ArrayList<>();
    public final ArrayList<MainActivityListener> mainActivityListeners = new ArrayList<>();
    public final ArrayList<ImportMainViewModel> importMainViewModels = new ArrayList<>();
    public final ArrayList<ServerExamListener> serverExamListeners = new ArrayList<>();
    public final ArrayList<ServerIdReceiver> serverIdReceivers = new ArrayList<>();
    public final ArrayList<LocalExamListener> localExamListeners = new ArrayList<>();
    public final ArrayList<ImportWiFiViewModel> importWiFiViewModels = new ArrayList<>();
    public final ArrayList<ExamDetailListener> examDetailListeners = new ArrayList<>();
    /**
     * Raw type, so any object can be stored and nothing is checked at compile time.
     */
    public final ArrayList twentyFifthListeners = new ArrayList();

    public AppRegistry() {
        // Allocated list is never stored.
        new ArrayList();
    }

    /**
     * The first caller creates the instance under the class lock, and every later call returns
     * that same object.
     */
    public static AppRegistry getInstance() {
        synchronized (AppRegistry.class) {
            if (instance == null) {
                instance = new AppRegistry();
            }
        }
        return instance;
    }

    /**
     * These fixed-number helpers pass an extra byte 0 to the task; postEvent(int) below uses the
     * two-argument constructor instead.
     */
    public final void postEvent1() {
        mainHandler.post(new EventDispatchTask(this, 1, (byte) 0));
    }

    public final void postEvent7() {
        mainHandler.post(new EventDispatchTask(this, 7, (byte) 0));
    }

    public final void postEvent8() {
        mainHandler.post(new EventDispatchTask(this, 8, (byte) 0));
    }

    public final void postEvent16() {
        mainHandler.post(new EventDispatchTask(this, 16, (byte) 0));
    }

    public final void postEvent17() {
        mainHandler.post(new EventDispatchTask(this, 17, (byte) 0));
    }

    public final void postEvent19() {
        mainHandler.post(new EventDispatchTask(this, 19, (byte) 0));
    }

    /**
     * Accepts any number without a range check; it is posted as is.
     */
    public final void postEvent(int i) {
        mainHandler.post(new EventDispatchTask(this, i));
    }

    /**
     * contains uses equals, so adding an equal listener a second time leaves a single entry; the
     * other add methods follow the same rule.
     */
    public final void addDataUpdateListener(DataUpdateListener dataUpdateListener) {
        if (!dataUpdateListeners.contains(dataUpdateListener)) {
            dataUpdateListeners.add(dataUpdateListener);
        }
    }

    /**
     * Removing a listener that was never added does nothing; because add prevents duplicates, one
     * removal clears it completely.
     */
    public final void removeDataUpdateListener(DataUpdateListener dataUpdateListener) {
        if (dataUpdateListeners.contains(dataUpdateListener)) {
            dataUpdateListeners.remove(dataUpdateListener);
        }
    }

    public final void addPracticeListener(PracticeListener practiceListener) {
        if (!practiceListeners.contains(practiceListener)) {
            practiceListeners.add(practiceListener);
        }
    }

    public final void removePracticeListener(PracticeListener practiceListener) {
        if (practiceListeners.contains(practiceListener)) {
            practiceListeners.remove(practiceListener);
        }
    }

    public final void addExamEventListener(ExamEventListener examEventListener) {
        if (!examEventListeners.contains(examEventListener)) {
            examEventListeners.add(examEventListener);
        }
    }

    public final void removeExamEventListener(ExamEventListener examEventListener) {
        if (examEventListeners.contains(examEventListener)) {
            examEventListeners.remove(examEventListener);
        }
    }

    public final void addLifecycleListener(LifecycleListener lifecycleListener) {
        if (!lifecycleListeners.contains(lifecycleListener)) {
            lifecycleListeners.add(lifecycleListener);
        }
    }

    public final void removeLifecycleListener(LifecycleListener lifecycleListener) {
        if (lifecycleListeners.contains(lifecycleListener)) {
            lifecycleListeners.remove(lifecycleListener);
        }
    }

    public final void addExamSyncListener(ExamSyncListener examSyncListener) {
        if (!examSyncListeners.contains(examSyncListener)) {
            examSyncListeners.add(examSyncListener);
        }
    }

    public final void removeExamSyncListener(ExamSyncListener examSyncListener) {
        if (examSyncListeners.contains(examSyncListener)) {
            examSyncListeners.remove(examSyncListener);
        }
    }

    public final void addDataListener(DataListener dataListener) {
        if (!dataListeners.contains(dataListener)) {
            dataListeners.add(dataListener);
        }
    }

    public final void removeDataListener(DataListener dataListener) {
        if (dataListeners.contains(dataListener)) {
            dataListeners.remove(dataListener);
        }
    }

    /**
     * The account signed in, out or was replaced: data update listeners reload (event 16).
     */
    public final void notifyAccountChanged() {
        postEvent16();
    }

    /**
     * The server said the account is no longer valid; told like any other account change.
     */
    public final void onAccountInvalid() {
        postEvent16();
    }

    /**
     * An organization change reuses the account event 16, so the same reloads run as for a sign-in
     * change.
     */
    public final void notifyOrgChanged() {
        postEvent16();
    }

    /**
     * The profile (name, avatar) changed: data update listeners refresh (event 17).
     */
    public final void notifyProfileChanged() {
        postEvent17();
    }

    /**
     * Local exam data changed (answers cleared, exams imported or synced): event 10.
     */
    public final void notifyDataChanged() {
        mainHandler.post(new EventDispatchTask(this, 10, (byte) 0));
    }

    /**
     * notifyChanged, refresh and notifyDataChanged all post the identical event 10 task.
     */
    public final void notifyChanged() {
        notifyDataChanged();
    }

    public final void refresh() {
        notifyDataChanged();
    }

    /**
     * Shared exam data changed: event 1 marks the share lists for reload.
     */
    public final void dispatchUpdate() {
        postEvent1();
    }

    /**
     * Alias of dispatchUpdate; it posts the same event 1.
     */
    public final void postRefreshEvent() {
        postEvent1();
    }

    /**
     * The user's groups changed: created-group lists reload (event 2).
     */
    public final void notifyGroupsChanged() {
        mainHandler.post(new EventDispatchTask(this, 2, (byte) 0));
    }

    /**
     * Alias that posts the same event 2 as notifyGroupsChanged.
     */
    public final void postGroupsChanged() {
        notifyGroupsChanged();
    }

    /**
     * Group notices changed: notice lists restart from the first page (event 3).
     */
    public final void notifyGroupNoticesChanged() {
        mainHandler.post(new EventDispatchTask(this, 3, (byte) 0));
    }

    /**
     * Creating a notice has no event of its own; it reuses event 3.
     */
    public final void notifyGroupNoticeCreated() {
        notifyGroupNoticesChanged();
    }

    /**
     * Group members or contact groups changed: group screens mark their lists stale (event 19).
     */
    public final void notifyGroupMembersChanged() {
        postEvent19();
    }

    /**
     * Contact-group changes share event 19 with member changes.
     */
    public final void postContactGroupsChanged() {
        postEvent19();
    }

    /**
     * The named sender of event 7 in this class.
     */
    public final void postDialogEvent() {
        postEvent7();
    }

    /**
     * Posts event 8 when a question note changes.
     */
    public final void notifyQuestionNoteChanged() {
        postEvent8();
    }

    /**
     * Mourning mode switched on or off: the home screen rebuilds its slides (event 10).
     */
    public final void refreshMourningMode() {
        // Both calls build the task as (this, 10, 0), so every reaction to a data change also runs
        // on a mourning switch.
        notifyDataChanged();
    }

    /**
     * The badge total was stored in preferences; the main screen shows it again (event 9).
     */
    public final void updateBadgeCount(int count) {
        // The task is built only from this registry and the number 9.
        mainHandler.post(new EventDispatchTask(this, 9, (byte) 0));
    }
}
