/*
 * Holds the state for a screen that answers questions from an answer sheet manager. onCreate
 * either flags a failed restore, when a saved bundle carries another process id or the view
 * utilities are not initialized, or reads the manager and its display flags from the arguments
 * bundle. onSaveInstanceState writes the process id that the next onCreate compares against and
 * marks the manager as saved; onDestroy clears that mark and closes the manager. Static helpers
 * step the exam font-size ratio preference by 0.1, staying between 0.7 and 1.9.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import answersheet.AnswerSheetHostListener;

import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOPrefs;

public class MTOAnswerQuestionVM extends AbstractViewModel<AnswerSheetHostListener> {
    public boolean isDataReady;
    public MTOAnswerSheetManager answerSheetManager;
    public boolean isAnswerSheetHidden;
    public boolean isWeakReference;
    public int retryCount = 0;
    public boolean restoreFailed;

    /**
     * Returns false when one more 0.1 step down would fall below 0.7; for example a ratio of 0.75
     * would become 0.65, so the answer is false.
     */
    public static boolean canDecreaseFontSize() {
        float f = MTOPrefs.getPreferenceExamFontSizeRatio();
        float df = 0.1f;
        if (f - df < 0.7) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when one more 0.1 step up would pass 1.9; for example 1.85 would become 1.95,
     * so the answer is false.
     */
    public static boolean canIncreaseFontSize() {
        float f = MTOPrefs.getPreferenceExamFontSizeRatio();
        float df = 0.1f;
        if (f + df > 1.9) {
            return false;
        }
        return true;
    }

    /**
     * Leaves the preference unchanged when the step would drop below 0.7; otherwise it stores the
     * ratio lowered by 0.1.
     */
    public static void decreaseFontSize() {
        float f = MTOPrefs.getPreferenceExamFontSizeRatio();
        float df = 0.1f;
        if (f - 0.1 < 0.7) {
            return;
        }

        MTOPrefs.setPreferenceExamFontSizeRatio(f - df);
    }

    /**
     * Leaves the preference unchanged when the step would pass 1.9; otherwise it stores the ratio
     * raised by 0.1.
     */
    public static void increaseFontSize() {
        float f = MTOPrefs.getPreferenceExamFontSizeRatio();
        float df = 0.1f;
        if (f + 0.1 > 1.9) {
            return;
        }

        MTOPrefs.setPreferenceExamFontSizeRatio(f + df);
    }

    @Override
    public final void attachView(AnswerSheetHostListener answerSheetHostListener) {
        super.attachView(answerSheetHostListener);
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        this.restoreFailed = false;
        // A saved bundle whose pid differs from the one written by onSaveInstanceState, or
        // uninitialized view utilities, sets restoreFailed and skips all argument reading, so
        // answerSheetManager is not assigned.
        if (bundle2 != null && (!ViewUtilsBase.isInitialized() || android.os.Process.myPid() != bundle2.getInt("currentPid"))) {
            this.restoreFailed = true;
        } else {
            // Initialize retry counter
            retryCount = 0;

            // Default: weak reference
            isWeakReference = true;

            // Restore answer sheet manager
            answerSheetManager = (MTOAnswerSheetManager) bundle.getSerializable("ARG_ASMANAGER");
            // The answer sheet counts as shown unless the arguments carry the hidden key.
            isAnswerSheetHidden = false;
            if (bundle.containsKey("ARG_IS_ANSWER_SHEET_HIDDEN")) {
                isAnswerSheetHidden = bundle.getBoolean("ARG_IS_ANSWER_SHEET_HIDDEN");
            }

            // Read weak reference setting from arguments (default: true)
            if (bundle.containsKey("ARG_ASMANAGER_IS_WEAK_REFERENCE")) {
                isWeakReference = bundle.getBoolean("ARG_ASMANAGER_IS_WEAK_REFERENCE");
            }

            // A missing ARG_ASMANAGER leaves the manager null, and this call then throws.
            answerSheetManager.getNativeHandle();

            // Set weak reference status
            answerSheetManager.setWeakReference(isWeakReference);
        }
    }

    @Override
    public final void onDestroy() {
        // The manager is null after a failed restore or a previous destroy, so the guard keeps
        // close from running on null.
        if (answerSheetManager != null) {
            // Clear Activity state flag (Activity is being destroyed)
            answerSheetManager.setIsSavedInstanceState(false);
            answerSheetManager.close();
            answerSheetManager = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Set Activity state flag
        answerSheetManager.setIsSavedInstanceState(true);

        // Save state
        bundle.putInt("currentPid", android.os.Process.myPid());
        answerSheetManager.getNativeHandle();
    }

}
