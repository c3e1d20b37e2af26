/*
 * View model for the answer report screen. onCreate takes the answer sheet manager and display
 * flags from the argument bundle. If a saved state exists but came from a different process, or
 * ViewUtilsBase is not initialized, it sets processMismatch and reads nothing. onSaveInstanceState
 * marks the manager as saved and stores the process id that onCreate compares against. onDestroy
 * clears that mark and closes the manager.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import answersheet.AnswerReportView;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOAnswerSheetManager;

import app.util3.ViewUtilsBase;

public class MTOAnswerReportVM extends AbstractViewModel<BaseView> {

    /**
     * Read from the "ARG_ASMANAGER" argument. It stays unassigned by onCreate on a process
     * mismatch, and onDestroy sets it to null after closing it.
     */
    public MTOAnswerSheetManager answerSheetManager;
    public String respondentName;
    /**
     * Defaults to true unless the bundle carries "ARG_ASMANAGER_IS_WEAK_REFERENCE"; onCreate
     * passes the final value to the manager.
     */
    public boolean weakReference;
    public boolean showTakeAgainButton;

    /**
     * True only when onCreate returned early; in that case no argument was read during that call.
     */
    public boolean processMismatch;

    public MTOAnswerReportVM() {
    }

    @Override
    public final void attachView(BaseView view) {
        // The cast means only an AnswerReportView can be attached; any other BaseView throws
        // ClassCastException.
        super.attachView((AnswerReportView) view);
    }

    @Override
    public final void onCreate(Bundle argsBundle, Bundle savedInstanceState) {
        // Both defaults are set before the early return, so they hold even when the saved state is
        // rejected.
        processMismatch = false;
        showTakeAgainButton = true;
        // a saved state is only usable within the same process
        if (savedInstanceState != null) {
            int currentPid = android.os.Process.myPid();
            int valuePid = savedInstanceState.getInt("currentPid");
            // For example, a state saved under pid 1234 and restored in a process with pid 5678 is
            // rejected, as is any state restored before ViewUtilsBase is initialized.
            if (!ViewUtilsBase.isInitialized() || currentPid != valuePid) {
                processMismatch = true;
                return;
            }
        }
        weakReference = true;
        // The bundle must carry this key, because the manager is dereferenced below without a null
        // check.
        answerSheetManager = (MTOAnswerSheetManager) argsBundle.getSerializable("ARG_ASMANAGER");
        if (argsBundle.containsKey("ARG_ASMANAGER_IS_WEAK_REFERENCE")) {
            weakReference = argsBundle.getBoolean("ARG_ASMANAGER_IS_WEAK_REFERENCE");
        }
        respondentName = null;
        if (argsBundle.containsKey("ARG_RESPONDENT_NAME")) {
            respondentName = argsBundle.getString("ARG_RESPONDENT_NAME");
        }
        if (argsBundle.containsKey("ARG_SHOW_TAKE_AGAIN_BTN")) {
            showTakeAgainButton = argsBundle.getBoolean("ARG_SHOW_TAKE_AGAIN_BTN");
        }
        answerSheetManager.getNativeHandle();
        answerSheetManager.setWeakReference(weakReference);
    }

    @Override
    public final void onDestroy() {
        // The null check makes a second call, or a call after a process mismatch, do nothing.
        if (answerSheetManager != null) {
            // Undoes the mark set by onSaveInstanceState before the manager is closed.
            answerSheetManager.setIsSavedInstanceState(false);
            answerSheetManager.close();
            answerSheetManager = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        answerSheetManager.setIsSavedInstanceState(true);
        // Written under the same "currentPid" key that onCreate reads back.
        outState.putInt("currentPid", android.os.Process.myPid());
    }

    /**
     * Prefers the homework from doHomeworkASInterface and falls back to
     * groupMemberHomeworkASInterface only when that interface or its homework is null. Returns
     * true only for markStatus 1, and false when neither source has a homework.
     */
    public final boolean isHomeworkMarked() {
        if (answerSheetManager != null
                && answerSheetManager.doHomeworkASInterface() != null
                && answerSheetManager.doHomeworkASInterface().homework() != null) {
            return answerSheetManager.doHomeworkASInterface().homework().markStatus() == 1;
        } else if (answerSheetManager != null
                && answerSheetManager.groupMemberHomeworkASInterface() != null
                && answerSheetManager.groupMemberHomeworkASInterface().homework() != null) {
            return answerSheetManager.groupMemberHomeworkASInterface().homework().markStatus() == 1;
        }
        return false;
    }
}
