package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import answersheet.ActionTask;

import com.quasavo.mtestm.viewmodel.ModifyExamScoreViewModel;

/**
 * Clicks of the score screen. 0 saves: the exam is generated from the scores and the homework is
 * published from it. 1 closes the screen. 2 opens the batch score settings for the exam.
 */
public final class ModifyExamScoreClickListener implements View.OnClickListener {
    public final ModifyExamScoreActivity activity;
    public final int mode;

    public ModifyExamScoreClickListener(ModifyExamScoreActivity modifyExamScoreActivity, int i) {
        this.activity = modifyExamScoreActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        ModifyExamScoreViewModel viewModel = this.activity.getViewModel();
        switch (this.mode) {
            case 0:
                this.activity.startIndicatorWithMessage();
                new ActionTask(viewModel).execute(new Void[0]);
                return;
            case 1:
                this.activity.finish();
                return;
            case 2: {
                // The result comes back to ModifyExamScoreResultCallback with kind 2.
                Intent intent = new Intent();
                intent.setClass(this.activity, BatchSetScoreActivity.class);
                intent.putExtra("ARG_EXAMID", viewModel.examId);
                intent.putExtra("ARG_CONTAINER_SETTING", viewModel.sectionHint);
                this.activity.thirdResultLauncher.launch(intent);
                return;
            }
            default:
                return;
        }
    }
}
