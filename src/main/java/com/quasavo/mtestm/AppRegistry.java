package com.quasavo.mtestm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import listener.DataListener;
import listener.DataUpdateListener;
import listener.ExamEventListener;
import listener.ExamSyncListener;
import listener.LifecycleListener;
import listener.PracticeListener;

/**
 * Process-wide registry of listener lists, one per event kind. The lists are plain ArrayLists with
 * no locking of their own.
 */
public final class AppRegistry {
    public static AppRegistry instance;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList firstListeners = new ArrayList();
    public final ArrayList lifecycleListeners = new ArrayList();
    public final ArrayList dataUpdateListeners = new ArrayList();
    public final ArrayList fourthListeners = new ArrayList();
    public final ArrayList practiceListeners = new ArrayList();
    public final ArrayList sixthListeners = new ArrayList();
    public final ArrayList seventhListeners = new ArrayList();
    public final ArrayList eighthListeners = new ArrayList();
    public final ArrayList examEventListeners = new ArrayList();
    public final ArrayList tenthListeners = new ArrayList();
    public final ArrayList eleventhListeners = new ArrayList();
    public final ArrayList twelfthListeners = new ArrayList();
    public final ArrayList dataListeners = new ArrayList();
    public final ArrayList examSyncListeners = new ArrayList();
    public final ArrayList fifteenthListeners = new ArrayList();
    public final ArrayList sixteenthListeners = new ArrayList();
    public final ArrayList seventeenthListeners = new ArrayList();
    public final ArrayList eighteenthListeners = new ArrayList();
    public final ArrayList nineteenthListeners = new ArrayList();
    public final ArrayList twentiethListeners = new ArrayList();
    public final ArrayList twentyFirstListeners = new ArrayList();
    public final ArrayList twentySecondListeners = new ArrayList();
    public final ArrayList twentyThirdListeners = new ArrayList();
    public final ArrayList twentyFourthListeners = new ArrayList();
    public final ArrayList twentyFifthListeners = new ArrayList();

    public AppRegistry() {
        // Allocated list is never stored.
        new ArrayList();
    }

    /**
     * Creates the single instance lazily under the class lock, so the first caller builds it and
     * every later caller gets the same object.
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
     * Uses the three-argument EventDispatchTask constructor, unlike postEvent(int). Dispatch is
     * queued on the main looper, so it never runs inline and listeners fire only after the caller
     * returns.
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
     * Queues dispatch of event id i on the main thread. The id is passed through unchecked.
     */
    public final void postEvent(int i) {
        mainHandler.post(new EventDispatchTask(this, i));
    }

    /**
     * The contains check keeps each listener at most once, compared with equals, so repeated
     * registration does not cause repeated callbacks. The same rule holds for every add method
     * below.
     */
    public final void addDataUpdateListener(DataUpdateListener dataUpdateListener) {
        if (!dataUpdateListeners.contains(dataUpdateListener)) {
            dataUpdateListeners.add(dataUpdateListener);
        }
    }

    /**
     * Removing a listener that was never added does nothing. remove(Object) drops the first equal
     * entry, and the add guard means there is only ever one. The remove methods below behave the
     * same way.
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
}
