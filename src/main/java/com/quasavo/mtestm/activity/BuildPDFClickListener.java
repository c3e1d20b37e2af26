/*
 * Routes three buttons of the PDF build screen by mode: 0 starts the build in a background task, 1
 * closes the screen, and any other mode opens question selection for the exam, with its result
 * handled through the activity's launcher.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import answersheet.ViewModelTask;
import contract.BuildPDFView;
import com.quasavo.mtestm.viewmodel.BuildPDFViewModel;

public final class BuildPDFClickListener implements View.OnClickListener {
    public final int mode;
    public final BulidPDFActivity activity;

    public BuildPDFClickListener(BulidPDFActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BuildPDFViewModel viewModel = (BuildPDFViewModel) this.activity.getViewModel();
                Context applicationContext = this.activity.getApplicationContext();
                String firstText = applicationContext.getString(2131820751);
                String secondText = applicationContext.getString(2131821617);
                String thirdText = applicationContext.getString(2131821621);
                ((BuildPDFView) viewModel.view).startIndicatorWithMessage();
                new ViewModelTask(viewModel, firstText, secondText, thirdText).start(new Void[0]);
                return;
            }
            case 1: {
                this.activity.finish();
                return;
            }
            default: {
                Intent intent = new Intent();
                intent.setClass((Context)this.activity, ChooseQuestionActivity.class);
                // The exam id, a flag asking for counts and the PDF file name under the container
                // setting key go with the intent; launching through shareLauncher sends the result
                // to the callback registered on that launcher.
                intent.putExtra("ARG_EXAMID", ((BuildPDFViewModel) this.activity.getViewModel()).examId);
                intent.putExtra("ARG_NEED_COUNT_ARRAY", true);
                intent.putExtra("ARG_CONTAINER_SETTING", ((BuildPDFViewModel) this.activity.getViewModel()).pdfFileName);
                this.activity.shareLauncher.launch(intent);
                return;
            }
        }
    }
}
