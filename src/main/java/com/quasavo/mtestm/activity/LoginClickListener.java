/*
 * Dispatches taps on the login screen by the mode given at construction: close (0), sign in (1),
 * reset password (2), or register (any other). Sign-in passes two gates first: the agreement box
 * must be checked, and at least 1000 ms must have passed since the activity's startTime. startTime
 * is shared with WeChatLoginClickListener, so both login paths count against the same window.
 * After the gates, the typed credentials are copied into LoginViewModel and a ViewModelTask is
 * started unless one is already in progress.
 */
package com.quasavo.mtestm.activity;

import app.view.BaseView;
import app.async.ViewModelTask;
import app.util3.ViewUtilsBase;
import app.view.LoginView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.LoginViewModel;

public final class LoginClickListener implements android.view.View.OnClickListener
{
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(final LoginActivity activity, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View view)
    {
        if (this.mode == 0) {
            this.activity.finish();
        } else if (this.mode == 1) {
            LoginActivity loginActivity = this.activity;
            // An unchecked agreement box only shows an alert. The throttle time is left untouched,
            // so the next tap after checking the box proceeds at once.
            if (!loginActivity.agreeCheckBox.isChecked()) {
                loginActivity.alertMessage(loginActivity.getString(R.string.alert_message_2));
            } else {
                // Example: if the last accepted tap was at t=5000 ms, a tap at 5600 is ignored and
                // a tap at 6000 is accepted. startTime is reset before the in-progress check, so
                // even a tap that starts no task restarts the window.
                if (System.currentTimeMillis() - loginActivity.startTime >= 1000) {
                    loginActivity.startTime = System.currentTimeMillis();
                    ((LoginViewModel)loginActivity.getViewModel()).userName = loginActivity.accountInput.getText().toString();
                    ((LoginViewModel)loginActivity.getViewModel()).password = loginActivity.passwordInput.getText().toString();
                    LoginViewModel viewModel = (LoginViewModel)loginActivity.getViewModel();
                    // loginInProgress is set here and never cleared in this listener. While it is
                    // true, taps only refresh the copied credentials.
                    if (!viewModel.loginInProgress) {
                        viewModel.loginInProgress = true;
                        BaseView modelView = viewModel.view;
                        if (modelView != null) {
                            ((LoginView)modelView).startIndicatorWithMessage();
                        }
                        // The task is built with 16 and a zero byte, and it works on the view
                        // model whose userName and password were just filled in.
                        ViewModelTask loginTask = new ViewModelTask(viewModel, 16, (byte) 0);
                        loginTask.execute(new Void[0]);
                    }
                }
            }
        } else {
            if (this.mode == 2) {
                android.content.Intent intent = new android.content.Intent();
                android.content.Context context = this.activity;
                intent.setClass(context, ResetPasswordActivity.class);
                context.startActivity(intent);
            } else {
                // Both registration screens are launched through the activity's
                // firstResultLauncher, so their result returns to whatever callback that launcher
                // was registered with. ResetPasswordActivity is started without a result.
                if (ViewUtilsBase.isMtestmEeCn()) {
                    android.content.Intent intent = new android.content.Intent();
                    LoginActivity loginActivity = this.activity;
                    intent.setClass(loginActivity, RegisterCompanyActivity.class);
                    loginActivity.firstResultLauncher.launch(intent);
                } else {
                    android.content.Intent intent = new android.content.Intent();
                    LoginActivity loginActivity = this.activity;
                    intent.setClass(loginActivity, RegisterActivity.class);
                    loginActivity.firstResultLauncher.launch(intent);
                }
            }
        }
    }
}
