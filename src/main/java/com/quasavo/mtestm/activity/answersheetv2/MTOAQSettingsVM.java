/*
 * View model for the settings screen. Like the explanation model, it rejects state saved by
 * another process by comparing the saved pid, and then it takes the answer sheet manager from the
 * arguments and sets it to weak reference. The activity reads isStale and finishes when it is set.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.os.Process;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOAnswerSheetManager;

import views.AQSettingsView;

public class MTOAQSettingsVM extends AbstractViewModel {

    /**
     * When true, onCreate has returned before reading the manager, so answerSheetManager is still
     * null.
     */
    public boolean isStale;

    public MTOAnswerSheetManager answerSheetManager;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((AQSettingsView) baseView);
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        this.isStale = false;
        // State saved by another process cannot be restored
        if (bundle2 != null) {
            int myPid = Process.myPid();
            int i = bundle2.getInt("currentPid");
            if (!ViewUtilsBase.isInitialized() || myPid != i) {
                this.isStale = true;
                return;
            }
        }
        this.answerSheetManager = (MTOAnswerSheetManager) bundle.getSerializable("ARG_ASMANAGER");
        // Always weak here, with no argument to override it, unlike the explanation view model.
        this.answerSheetManager.setWeakReference(true);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("currentPid", Process.myPid());
    }
}
