/*
 * Handles the clicks on the password-reset screen, which has two modes. The mode is tracked by the
 * activity's retryCount and by the view model's countdown, both 0 or 1. Actions 0 and 1 switch
 * modes, 3 shows the cursor and 4 closes the screen. Action 2 starts ResetPasswordTask with mode
 * 1, and any code above 4 starts it with mode 0, after copying the current mode's inputs. Both
 * task starts share the view model's sent flag as a guard.
 */
package com.quasavo.mtestm.activity;

import android.graphics.Color;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ResetPasswordViewModel;

import app.task2.ResetPasswordTask;
import app.view.ResetPasswordView;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final int action;
    public final ResetPasswordActivity activity;

    public ResetPasswordClickListener(ResetPasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            // Shows the account input, hides the top layout, restyles the buttons, and sets
            // retryCount and countdown to 0.
            case 0:
                activity.accountInput.setVisibility(View.VISIBLE);
                activity.topLayout.setVisibility(View.GONE);
                activity.sendCodeButton.setTextColor(Color.WHITE);
                activity.sendCodeButton.setBackgroundResource(R.drawable.border);
                activity.loginButton.setTextColor(activity.getAttrColor(R.attr.appThemeClearBackgroundColor, BaseApplication.sContext.getColor(R.color.AppThemeClearBackgroundColor)));
                activity.loginButton.setBackgroundResource(activity.getAttrResourceId(R.attr.solidLightThemeButtonBackground));
                activity.retryCount = 0;
                activity.<ResetPasswordViewModel>getViewModel().countdown = 0;
                break;
            // Hides the account input, shows the top layout, swaps the button styles, and sets
            // retryCount and countdown to 1.
            case 1:
                activity.accountInput.setVisibility(View.GONE);
                activity.topLayout.setVisibility(View.VISIBLE);
                activity.sendCodeButton.setTextColor(activity.getAttrColor(R.attr.appThemeClearBackgroundColor, BaseApplication.sContext.getColor(R.color.AppThemeClearBackgroundColor)));
                activity.sendCodeButton.setBackgroundResource(activity.getAttrResourceId(R.attr.solidLightThemeButtonBackgroundDamp));
                activity.loginButton.setTextColor(activity.getAttrColor(R.attr.appThemeLightThemeColor, BaseApplication.sContext.getColor(R.color.AppThemeLightThemeColor)));
                activity.loginButton.setBackgroundResource(R.drawable.solid_light_theme_button_background);
                activity.retryCount = 1;
                activity.<ResetPasswordViewModel>getViewModel().countdown = 1;
                break;
            // Copies the code input into account and starts the mode-1 task, unless sent is
            // already true.
            case 2: {
                activity.<ResetPasswordViewModel>getViewModel().account = activity.codeInput.getText().toString();
                ResetPasswordViewModel viewModel = activity.getViewModel();
                // The sent flag is raised before the task starts, so repeated taps start no second
                // task while it stays true. The flag also blocks the mode-0 task.
                if (!viewModel.sent) {
                    viewModel.sent = true;
                    app.view.BaseView modelView = viewModel.view;
                    if (modelView != null) {
                        ((ResetPasswordView) modelView).startIndicatorWithMessage();
                    }
                    new ResetPasswordTask(viewModel, 1).start(new Void[0]);
                }
                break;
            }
            case 3:
                activity.accountInput.setCursorVisible(true);
                break;
            case 4:
                activity.finish();
                break;
            // With retryCount 0, only the account input is copied, as the user name. With
            // retryCount 1, the code, password, confirmation and phone inputs are copied. Any
            // other retryCount copies nothing but still starts the mode-0 task.
            default: {
                if (activity.retryCount == 0) {
                    activity.<ResetPasswordViewModel>getViewModel().userName = activity.accountInput.getText().toString();
                } else if (activity.retryCount == 1) {
                    activity.<ResetPasswordViewModel>getViewModel().account = activity.codeInput.getText().toString();
                    activity.<ResetPasswordViewModel>getViewModel().newPassword = activity.passwordInput.getText().toString();
                    activity.<ResetPasswordViewModel>getViewModel().confirmPassword = activity.passwordConfirmInput.getText().toString();
                    activity.<ResetPasswordViewModel>getViewModel().code = activity.phoneInput.getText().toString();
                }

                ResetPasswordViewModel viewModel = activity.getViewModel();
                if (!viewModel.sent) {
                    viewModel.sent = true;
                    app.view.BaseView modelView = viewModel.view;
                    if (modelView != null) {
                        ((ResetPasswordView) modelView).startIndicatorWithMessage();
                    }
                    new ResetPasswordTask(viewModel, 0).start(new Void[0]);
                }
                break;
            }
        }

    }
}
