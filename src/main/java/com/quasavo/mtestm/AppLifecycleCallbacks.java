/*
 * Tracks the application's activities. Each created activity is appended to the application's
 * list, and it is removed when destroyed. A count of started-but-not-stopped activities detects
 * moves between background and foreground. On such a move it records the time in preferences,
 * updates the static app state and posts event 4 (to foreground) or 5 (to background) to the main
 * handler so listeners are told. The state starts as front-to-back, so the first activity to start
 * counts as a return to the foreground.
 */
package com.quasavo.mtestm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quasavo.mtestm.common.MTOPrefs;

import java.util.Date;

/**
 * Activity 生命周期监听器
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final BaseApplication app;

    public AppLifecycleCallbacks(BaseApplication application) {
        app = application;
    }

    // 记录打开的 Activity
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Kept in creation order, so the application treats the last entry as the current
        // activity.
        app.mActivities.add(activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // A second activity starting while one is visible makes the count 2, so only the 0-to-1
        // step after a background entry takes the foreground branch.
        app.mVisibleActivityCount++;

        // 跨到前台了
        if (app.mVisibleActivityCount == 1 && BaseApplication.sAppState == BaseApplication.STATE_FRONT_TO_BACK) {
            BaseApplication.sAppState = BaseApplication.STATE_BACK_TO_FRONT;

            long time = new Date().getTime();
            MTOPrefs.setLastEnterForeground(time);

            // 在主线程通知监听器：从后台回到前台
            AppRegistry.mainHandler.post(new EventDispatchTask(AppRegistry.getInstance(), 4, (byte) 0));
        }
        else {
            // Any other start, for example the count going from 1 to 2, resets the state to
            // normal, so back-to-front lasts only until the next start or stop.
            BaseApplication.sAppState = BaseApplication.STATE_NORMAL;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // When one activity stops after the next has already started, the count stays above 0 and
        // no background event is sent.
        app.mVisibleActivityCount--;

        // 跨到后台了
        if (app.mVisibleActivityCount == 0) {
            long time = new Date().getTime();
            MTOPrefs.setLastEnterBackground(time);
            BaseApplication.sAppState = BaseApplication.STATE_FRONT_TO_BACK;

            // 在主线程通知监听器：从前台进入后台
            AppRegistry.mainHandler.post(new EventDispatchTask(AppRegistry.getInstance(), 5, (byte) 0));
        }
        else {
            BaseApplication.sAppState = BaseApplication.STATE_NORMAL;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (app.mActivities == null && app.mActivities.isEmpty()) {
            return;
        }
        if (app.mActivities.contains(activity)) {
            app.mActivities.remove(activity);
        }
    }
}
