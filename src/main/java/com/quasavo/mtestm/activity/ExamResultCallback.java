/*
 * Receives the result of an activity launched from LocalExamDetailActivity. When that screen asked
 * for the exam to be taken again, it passes the returned answer-sheet manager to redoAnswerSheet.
 * The action number picks a branch, but both branches make the same checks and the same call.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.common.MTOAnswerSheetManager;

public final class ExamResultCallback implements ActivityResultCallback {
    public final int action;
    public final LocalExamDetailActivity activity;

    public ExamResultCallback(LocalExamDetailActivity localExamDetailActivity, int i) {
        this.action = i;
        this.activity = localExamDetailActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.action) {
            case 0:
                LocalExamDetailActivity localExamDetailActivity = this.activity;
                ActivityResult activityResult = (ActivityResult) obj;
                // Any other value is dropped without notice.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    // A redo needs all of the following: result data is present,
                    // ARG_TAKE_AGAIN_CLICKED is present and true, and ARG_ASMANAGER yields a
                    // non-null manager. If any check fails, the callback returns with no effect.
                    if (intent != null && intent.hasExtra("ARG_TAKE_AGAIN_CLICKED") && intent.getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false)) {
                        // The cast assumes the extra holds an MTOAnswerSheetManager; any other
                        // serializable type would throw ClassCastException here.
                        MTOAnswerSheetManager mTOAnswerSheetManager = (MTOAnswerSheetManager) intent.getSerializableExtra("ARG_ASMANAGER");
                        if (mTOAnswerSheetManager != null) {
                            localExamDetailActivity.redoAnswerSheet(mTOAnswerSheetManager);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any action other than 0 runs exactly the checks of action 0 and ends in the same
            // redoAnswerSheet call.
            default:
                LocalExamDetailActivity localExamDetailActivity2 = this.activity;
                ActivityResult activityResult2 = (ActivityResult) obj;
                if (activityResult2.getResultCode() == Activity.RESULT_OK) {
                    Intent intent2 = activityResult2.getData();
                    if (intent2 != null && intent2.hasExtra("ARG_TAKE_AGAIN_CLICKED") && intent2.getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false)) {
                        MTOAnswerSheetManager mTOAnswerSheetManager2 = (MTOAnswerSheetManager) intent2.getSerializableExtra("ARG_ASMANAGER");
                        if (mTOAnswerSheetManager2 != null) {
                            localExamDetailActivity2.redoAnswerSheet(mTOAnswerSheetManager2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
