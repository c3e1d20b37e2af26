/*
 * Handles the clicks on the company registration screen, which has two tabs. The tab is tracked by
 * the activity's retryCount and by the view model's step, both 0 or 1. Actions 3 and 4 switch
 * tabs. Action 2 checks the agreement box, copies the current tab's inputs into the view model and
 * starts RegisterCompanyTask with mode 0. Any code above 4 copies one field and starts the task
 * with mode 1. Both task starts share the view model's agreed flag as a guard.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.RegisterCompanyViewModel;

import app.task2.RegisterCompanyTask;
import app.view.RegisterCompanyView;

public final class RegisterCompanyClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterCompanyActivity activity;

    public RegisterCompanyClickListener(RegisterCompanyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.emailInput.setCursorVisible(true);
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                // Registration is refused with an alert until the agreement box is checked.
                if (!activity.agreeCheckBox.isChecked()) {
                    activity.alertMessage(activity.getString(R.string.app_registerCompany_alert_0));
                } else {
                    // retryCount 0 means the first tab is showing, so that tab's six inputs are
                    // copied. Otherwise the second tab's inputs are copied. In both cases the
                    // remark is trimmed.
                    if (activity.retryCount == 0) {
                        activity.<RegisterCompanyViewModel>getViewModel().companyName = activity.emailInput.getText().toString();
                        activity.<RegisterCompanyViewModel>getViewModel().contactName = activity.nameInput.getText().toString();
                        activity.<RegisterCompanyViewModel>getViewModel().phone = activity.companyInput.getText().toString();
                        activity.<RegisterCompanyViewModel>getViewModel().email = activity.phoneInput.getText().toString();
                        activity.<RegisterCompanyViewModel>getViewModel().remark = activity.companyNameInput.getText().toString().trim();
                        RegisterCompanyViewModel modeViewModel = activity.getViewModel();
                        String mode = activity.contactInput.getText().toString();
                        // The type falls back to 0 when the text is empty or is not a whole
                        // number. For example, "12" gives 12, while "1a" and "" both give 0.
                        if (mode != null) {
                            if (mode.length() > 0) {
                                try {
                                    modeViewModel.type = Integer.parseInt(mode);
                                } catch (NumberFormatException e) {
                                    modeViewModel.type = 0;
                                }
                            } else {
                                modeViewModel.type = 0;
                            }
                        } else {
                            modeViewModel.type = 0;
                        }
                    } else {
                        activity.<RegisterCompanyViewModel>getViewModel().city = activity.codeInput.getText().toString();
                        activity.<RegisterCompanyViewModel>getViewModel().fax = activity.passwordInput.getText().toString();
                        activity.<RegisterCompanyViewModel>getViewModel().zipCode = activity.inviteCodeInput.getText().toString();
                        activity.<RegisterCompanyViewModel>getViewModel().website = activity.addressInput.getText().toString();
                        activity.<RegisterCompanyViewModel>getViewModel().address = activity.passwordConfirmInput.getText().toString();
                        activity.<RegisterCompanyViewModel>getViewModel().remark = activity.licenseInput.getText().toString().trim();
                        RegisterCompanyViewModel modeViewModel = activity.getViewModel();
                        String mode = activity.contactPhoneInput.getText().toString();
                        if (mode != null) {
                            if (mode.length() > 0) {
                                try {
                                    modeViewModel.type = Integer.parseInt(mode);
                                } catch (NumberFormatException e) {
                                    modeViewModel.type = 0;
                                }
                            } else {
                                modeViewModel.type = 0;
                            }
                        } else {
                            modeViewModel.type = 0;
                        }
                    }
                    // The agreed flag is raised before the progress indicator and the task start,
                    // so further taps while it stays true start nothing. The indicator is shown
                    // only if a view is attached.
                    RegisterCompanyViewModel viewModel = activity.getViewModel();
                    if (!viewModel.agreed) {
                        viewModel.agreed = true;
                        app.view.BaseView modelView = viewModel.view;
                        if (modelView != null) {
                            ((RegisterCompanyView) modelView).startIndicatorWithMessage();
                        }
                        new RegisterCompanyTask(viewModel, 0).start(new Void[0]);
                    }
                }
                break;
            // Shows the first tab, restyles the two tab buttons, and sets retryCount and step to
            // 0, so the next action-2 tap copies the first tab's inputs.
            case 3:
                activity.topLayout.setVisibility(View.VISIBLE);
                activity.bottomLayout.setVisibility(View.GONE);
                activity.loginButton.setTextColor(activity.getAttrColor(R.attr.appThemeLightThemeColor, BaseApplication.sContext.getColor(R.color.AppThemeLightThemeColor)));
                activity.loginButton.setBackgroundResource(R.drawable.border);
                activity.registerButton.setTextColor(activity.getAttrColor(R.attr.appThemeClearBackgroundColor, BaseApplication.sContext.getColor(R.color.AppThemeClearBackgroundColor)));
                activity.registerButton.setBackgroundResource(activity.getAttrResourceId(R.attr.solidLightThemeButtonBackground));
                activity.retryCount = 0;
                activity.<RegisterCompanyViewModel>getViewModel().step = 0;
                break;
            // Shows the second tab with the button styles swapped, and sets retryCount and step to
            // 1.
            case 4:
                activity.topLayout.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.VISIBLE);
                activity.loginButton.setTextColor(activity.getAttrColor(R.attr.appThemeClearBackgroundColor, BaseApplication.sContext.getColor(R.color.AppThemeClearBackgroundColor)));
                activity.loginButton.setBackgroundResource(activity.getAttrResourceId(R.attr.solidLightThemeButtonBackgroundDamp));
                activity.registerButton.setTextColor(activity.getAttrColor(R.attr.appThemeLightThemeColor, BaseApplication.sContext.getColor(R.color.AppThemeLightThemeColor)));
                activity.registerButton.setBackgroundResource(R.drawable.solid_light_theme_button_background);
                activity.retryCount = 1;
                activity.<RegisterCompanyViewModel>getViewModel().step = 1;
                break;
            // Copies only the address field, then starts the task in mode 1, guarded by the same
            // agreed flag as action 2. While that flag is set by either action, neither task can
            // start again.
            default: {
                activity.<RegisterCompanyViewModel>getViewModel().address = activity.passwordConfirmInput.getText().toString();
                RegisterCompanyViewModel viewModel = activity.getViewModel();
                if (!viewModel.agreed) {
                    viewModel.agreed = true;
                    app.view.BaseView modelView = viewModel.view;
                    if (modelView != null) {
                        ((RegisterCompanyView) modelView).startIndicatorWithMessage();
                    }
                    new RegisterCompanyTask(viewModel, 1).start(new Void[0]);
                }
                break;
            }
        }

    }
}
