/*
 * Main-thread Runnable whose action decides how target and payload are read. Action 0 sends an
 * exam review to sync listeners, and action 1 opens the import screen for a received file. Any
 * other value runs one step of the splash ad skip countdown. Target and payload are cast per
 * action, so callers must pass the matching types.
 */
package com.quasavo.mtestm;

import android.content.Context;
import android.content.Intent;

import com.quasavo.mtestm.activity.ImportMainActivity;
import com.quasavo.mtestm.activity.ImportWiFiActivity;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.ImportWiFiViewModel;

import java.io.File;
import java.util.Locale;

import app.util3.ViewUtilsBase;

import listener.ExamSyncListener;

import app.data.property.ExamReview;
import app.data.property.FileHolder;

/**
 * 多参数事件派发器
 * 使用场景：主线程事件派发
 */
public final class MultiActionTask implements Runnable {
    /**
     * An AppRegistry for actions 0 and 1, and a SplashAdActivity (its skip countdown) for any other action.
     */
    public final Object target;
    public final int action;
    public final Object payload;

    public MultiActionTask(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                for (ExamSyncListener listener : ((AppRegistry) target).examSyncListeners) {
                    listener.onReviewChanged((ExamReview) payload);
                }
                break;
            case 1:
                // 打开导入页面处理收到的文件
                for (ImportWiFiViewModel listener : ((AppRegistry) target).importWiFiViewModels) {
                    // A new holder is made for each view model; view models without a view are
                    // skipped, and each one with a view starts the import screen from its
                    // activity.
                    FileHolder fileHolder = new FileHolder((File) payload);
                    Object view = listener.view;
                    if (view != null) {
                        Context context = (ImportWiFiActivity) view;
                        Intent intent = new Intent();
                        intent.setClass(context, ImportMainActivity.class);
                        intent.putExtra("ARG_IMPORTED_FILE", fileHolder);
                        context.startActivity(intent);
                    }
                }
                break;
            default:
                // 广告倒计时，每秒执行一次
                SplashAdActivity listener = (SplashAdActivity) target;
                // Counts down once per run and reposts the same task every 1000 ms, so one
                // instance drives the whole countdown. Starting from 3, the first two runs show 2
                // and 1, and the third reaches 0, plays the ad and closes the screen.
                listener.mSkipCount--;
                if (listener.mSkipCount == 0) {
                    String adValue = ((MTOString) payload).value;
                    ViewUtilsBase.getExamManager().localPlayAds(adValue, false);
                    listener.closeMTestMAds();
                } else {
                    // Formats the remaining count into the skip text using a US locale.
                    String s = String.format(Locale.US, listener.getString(R.string.ad_skip), listener.mSkipCount);
                    listener.skipView.setText(s);
                    listener.mDurationTimerHandler.postDelayed(this, 1000);
                }
        }
    }
}
