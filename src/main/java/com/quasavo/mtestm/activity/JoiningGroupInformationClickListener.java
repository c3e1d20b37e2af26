/*
 * Handles the clicks on the join-group screen. Action 0 cancels and closes the screen. Any other
 * action acts on the activity's statusCode: codes 0 and 1 copy the group id, the status code and
 * the input text into the view model, then start view-model task 14. Code 2 only shows a toast.
 * Any other code does nothing.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.JoiningGroupInformationViewModel;

import app.async.ViewModelTask;

public final class JoiningGroupInformationClickListener implements View.OnClickListener {
    public final int action;
    public final JoiningGroupInformationActivity activity;

    public JoiningGroupInformationClickListener(JoiningGroupInformationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
        else {
            // Codes 0 and 1 differ only in whether statusLayout is hidden or shown. In both cases
            // memberCount receives the status code itself, so it is 0 or 1.
            if (activity.statusCode == 0) {
                activity.statusLayout.setVisibility(View.GONE);
                activity.<JoiningGroupInformationViewModel>getViewModel().groupName = activity.group.id;
                activity.<JoiningGroupInformationViewModel>getViewModel().memberCount = activity.statusCode;
                activity.<JoiningGroupInformationViewModel>getViewModel().groupIntro = activity.inputText.getText().toString();
                JoiningGroupInformationViewModel viewModel = activity.getViewModel();
                // The isSubmitting flag is raised before the task starts, so repeated taps start
                // no second task while the flag stays true.
                if (!viewModel.isSubmitting) {
                    viewModel.isSubmitting = true;
                    new ViewModelTask(viewModel, 14).start(new Void[0]);
                }
            } else if (activity.statusCode == 1) {
                activity.statusLayout.setVisibility(View.VISIBLE);
                activity.<JoiningGroupInformationViewModel>getViewModel().groupName = activity.group.id;
                activity.<JoiningGroupInformationViewModel>getViewModel().memberCount = activity.statusCode;
                activity.<JoiningGroupInformationViewModel>getViewModel().groupIntro = activity.inputText.getText().toString();
                JoiningGroupInformationViewModel viewModel = activity.getViewModel();
                if (!viewModel.isSubmitting) {
                    viewModel.isSubmitting = true;
                    new ViewModelTask(viewModel, 14).start(new Void[0]);
                }
            } else if (activity.statusCode == 2) {
                activity.toastMessage(activity.getString(R.string.app_joiningGroupInformation_toast_0));
            }
        }
    }
}
