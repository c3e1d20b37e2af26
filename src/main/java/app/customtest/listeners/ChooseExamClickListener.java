/*
 * Handles three kinds of click on the multi-exam score screen, chosen by the clickType given at
 * construction. Type 0 marks the view model busy, shows a progress indicator and runs an
 * ExamContainerTask on it. Type 1 closes the screen, asking first through a dialog when the
 * adapter still holds rows. Any other type opens the folder chooser through the activity's
 * takeTestLauncher.
 */
package app.customtest.listeners;

import android.content.Intent;
import android.view.View;

import answersheet.ChoiceDialogListener;

import app.task2.ExamContainerTask;

import com.quasavo.mtestm.activity.ChooseFolderActivity;
import com.quasavo.mtestm.activity.customtest.ChooseMultiExamQScoreActivity;
import com.quasavo.mtestm.viewmodel.ChooseMultiExamQScoreVM;

import app.view.BaseView;


public final class ChooseExamClickListener implements View.OnClickListener {

    public final ChooseMultiExamQScoreActivity activity;
    /**
     * 0 starts the exam task, 1 handles leaving the screen, and every other value opens the folder
     * chooser.
     */
    public final int clickType;

    public ChooseExamClickListener(ChooseMultiExamQScoreActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (clickType) {
            case 0:
                {
                    ChooseMultiExamQScoreVM viewModel = (ChooseMultiExamQScoreVM) activity.getViewModel();
                    // Repeated clicks are ignored while hasSelection is set.
                    if (!viewModel.hasSelection) {
                        viewModel.hasSelection = true;
                        BaseView baseView = viewModel.view;
                        if (baseView != null) {
                            baseView.startIndicatorWithMessage();
                        }
                        new ExamContainerTask(viewModel).execute(new Void[0]);
                    }
                    break;
                }

            case 1:
                // With no rows the screen closes at once; otherwise the confirm button's
                // ChooseExamDialogListener of type 1 reaches its default branch, which finishes
                // the activity.
                if (activity.adapter.getCount() == 0) {
                    activity.finish();
                } else {
                    activity.alertMessage("", activity.getString(2131821271), activity.getString(2131821517),
                            activity.getString(2131820684), new ChooseExamDialogListener(activity, 1),
                            new ChoiceDialogListener(4));
                }
                break;

            default:
                {
                    Intent intent = new Intent();
                    intent.setClass(activity, ChooseFolderActivity.class);
                    // All three extras are false; any result comes back through the callback
                    // registered for takeTestLauncher.
                    intent.putExtra("ARG_CHOOSE_FOLDER_ONLY", false);
                    intent.putExtra("ARG_MYEXAMS_ONLY", false);
                    intent.putExtra("ARG_MYEXAMS_AND_PUBLIC", false);
                    activity.takeTestLauncher.launch(intent);
                }
        }
    }
}
