/*
 * Handles two buttons of the batch score screen, chosen by the mode given at construction. Mode 0
 * leaves the screen: it finishes with RESULT_CANCELED when the view model is not initialized, and
 * otherwise shows a confirmation alert wired back to this listener. Any other mode saves through
 * the exam manager and closes with a result.
 */
package com.quasavo.mtestm.activity;

import app.view.BaseView;
import android.app.Activity;
import android.view.View;

import app.util3.ViewUtilsBase;
import app.feedback.DialogActionListener;
import app.util3.ViewUtilsBase;
import app.view.OnScoreChangeListener;
import com.quasavo.mtestm.viewmodel.BatchSetScoreVM;

public final class BatchSetScoreClickListener implements View.OnClickListener {
    public final int mode;
    public final BatchSetScoreActivity activity;

    public BatchSetScoreClickListener(BatchSetScoreActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // An initialized view model gets a three-string alert whose DialogActionListener
                // is built with this listener, instead of closing at once.
                if (((BatchSetScoreVM) this.activity.getViewModel()).initialized)
                    this.activity.alertMessage(this.activity.getString(2131821265), this.activity.getString(2131821978), this.activity.getString(2131821450), new DialogActionListener(9, (View.OnClickListener)this));
                else {
                    // The caller is told nothing was changed.
                    this.activity.setResult(Activity.RESULT_CANCELED, this.activity.getIntent());
                    this.activity.finish();
                }
                return;
            }
            default: {
                BatchSetScoreVM viewModel = (BatchSetScoreVM) this.activity.getViewModel();
                // When not initialized nothing is saved; the activity still finishes with a
                // result, but only if a view is attached.
                if (!viewModel.initialized) {
                    BaseView baseView = viewModel.view;
                    if (baseView != null) {
                        ((BatchSetScoreActivity) baseView).finishWithResult();
                    }
                } else if (ViewUtilsBase.getExamManager().localBatchUpdateQuestionScore(viewModel.questionContainer, true) != 0) {
                    // Reaching here means the batch update returned nonzero; the manager's error
                    // is shown through the view and the screen stays open.
                    BaseView baseView = viewModel.view;
                    if (baseView != null) {
                        ((OnScoreChangeListener) baseView).alertMessage(ViewUtilsBase.getExamManager().getError());
                    }
                } else {
                    ((BatchSetScoreActivity) viewModel.view).finishWithResult();
                }
                return;
            }
        }
    }
}
