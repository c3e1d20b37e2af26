/*
 * Holds the state of the level exam report screen. In onCreate it takes the answer sheet manager
 * and the level answer from the launch arguments, or it sets processChanged instead when the
 * restored state came from another process. On save it marks the manager as saved and stores the
 * process id; on destroy it clears that mark and closes the manager.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import answersheet.MarkerListener;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOExamLevelAnswer;

public class MTOLEAnswerReportVM extends AbstractViewModel {

    public MTOAnswerSheetManager answerSheetManager;
    public MTOExamLevelAnswer examLevelAnswer;

    /**
     * Set when the restored state cannot be reused; the activity finishes on it, and the other
     * fields then stay unset.
     */
    public boolean processChanged;

    public boolean isWeakReference;
    public boolean firstItemIsSpecial;

    @Override
    public final void attachView(BaseView baseView) {
        // The view must implement MarkerListener, or this cast throws ClassCastException.
        super.attachView((MarkerListener) baseView);
    }

    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {
        processChanged = false;

        // saved state from another process cannot be reused
        if (savedInstanceState != null) {
            int processID = android.os.Process.myPid();
            // Bundle.getInt returns 0 when the key is absent, and no real process id matches 0.
            int savedProcessID = savedInstanceState.getInt("currentPid");
            if (!ViewUtilsBase.isInitialized() || processID != savedProcessID) {
                processChanged = true;
                return;
            }
        }

        // Weak reference mode is the default unless the arguments set it otherwise.
        isWeakReference = true;

        answerSheetManager = (MTOAnswerSheetManager)arguments.getSerializable("ARG_ASMANAGER");
        if (arguments.containsKey("ARG_ASMANAGER_IS_WEAK_REFERENCE"))
            isWeakReference  = arguments.getBoolean("ARG_ASMANAGER_IS_WEAK_REFERENCE");

        if (arguments.containsKey("ARG_EXAM_LEVEL_ANSWER_HANDLE")) {
            // The stored long is passed through copyFromHandle, and the handle it returns is
            // wrapped.
            long nativeHandle = MTOExamLevelAnswer.copyFromHandle(arguments.getLong("ARG_EXAM_LEVEL_ANSWER_HANDLE"));
            examLevelAnswer = new MTOExamLevelAnswer(nativeHandle);
        }

        long nh1 = answerSheetManager.getNativeHandle();
        answerSheetManager.setWeakReference(isWeakReference);
        firstItemIsSpecial = false;
        // Records whether the item at index 0 has type 2; a null item leaves the flag false.
        MTOBaseASItem item = answerSheetManager.getItemAtIndex(0);
        if (item != null && item.type() == 2)
            firstItemIsSpecial = true;
    }

    @Override
    public final void onDestroy() {
        // The null check covers an onCreate that returned early, and the saved flag is cleared
        // before close is called.
        if (answerSheetManager != null) {
            answerSheetManager.setIsSavedInstanceState(false);
            answerSheetManager.close();
            answerSheetManager = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The pid written here is the value onCreate compares against on restore.
        answerSheetManager.setIsSavedInstanceState(true);
        outState.putInt("currentPid", android.os.Process.myPid());
    }

}
