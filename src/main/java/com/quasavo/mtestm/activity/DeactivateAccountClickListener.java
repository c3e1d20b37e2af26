/*
 * Handles taps on the account-deactivation screen, with the action fixed by the mode given at
 * construction. Mode 0 makes the password field's cursor visible and mode 1 closes the activity.
 * Any other mode reads the typed password and, if it is present, starts a DeactivateAccountTask on
 * the activity's view model. The view model's loading flag is shared with that task path and keeps
 * a second task from starting while it is set.
 */
package com.quasavo.mtestm.activity;

import android.text.TextUtils;

import app.view.BaseView;
import app.task2.DeactivateAccountTask;
import app.view.DeactivateAccountView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.DeactivateAccountViewModel;

public final class DeactivateAccountClickListener implements android.view.View.OnClickListener
{
    public final int mode;
    public final DeactivateAccountActivity activity;

    public DeactivateAccountClickListener(final DeactivateAccountActivity activity, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View view)
    {
        if (this.mode == 0)
        {
            this.activity.passwordInput.setCursorVisible(true);
        }
        else if (this.mode == 1)
        {
            this.activity.finish();
        }
        else
        {
            DeactivateAccountActivity deactivateActivity = this.activity;
            DeactivateAccountViewModel viewModel = (DeactivateAccountViewModel)deactivateActivity.getViewModel();
            String password = deactivateActivity.passwordInput.getText().toString();

            // An empty password creates no task. A toast is shown, but only when the view model
            // currently has a view attached.
            if (TextUtils.isEmpty(password)) {
                BaseView modelView = viewModel.view;
                if (modelView != null) {
                    ((DeactivateAccountView)modelView).toastMessage(BaseApplication.sContext.getString(R.string.msg_password_field_mandatory));
                }
            } else {
                // The flag is set before the indicator and the task start, so repeated taps while
                // it is true do nothing. Nothing in this listener clears it.
                if (!viewModel.loading) {
                    viewModel.loading = true;
                    BaseView modelView = viewModel.view;
                    if (modelView != null) {
                        ((DeactivateAccountView)modelView).startIndicatorWithMessage();
                    }
                    // The task gets both the view model and the password string read at tap time,
                    // so later edits to the field do not reach it.
                    DeactivateAccountTask deactivateTask = new DeactivateAccountTask(viewModel, password);
                    deactivateTask.execute(new Void[0]);
                }
            }
        }
    }
}
