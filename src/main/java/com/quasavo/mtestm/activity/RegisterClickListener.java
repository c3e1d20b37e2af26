/*
 * Handles clicks on the registration screen, using the mode fixed at construction. Mode 0 shows
 * the cursor in emailInput and mode 1 finishes the activity. Mode 2 submits the form, modes 3 and
 * 4 switch between the top and bottom layouts, and any other mode submits only the nickname field.
 * Modes 3 and 4 keep the activity's retryCount and the view model's step equal, and mode 2 reads
 * retryCount to choose which inputs to copy. Both submit paths share the view model's agreed flag
 * as a guard, so only the first tap starts a RegisterTask.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.RegisterViewModel;

import app.view.BaseView;
import app.task2.RegisterTask;
import app.view.RegisterView;

public final class RegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.emailInput.setCursorVisible(true);
                break;
            }
            case 1: {
                activity.finish();
                break;
            }
            case 2: {
                RegisterActivity me = activity;
                // The agreement check comes before any copying. With the box unchecked the view
                // model is left untouched and only the alert is shown.
                if (!me.agreeCheckBox.isChecked()) {
                    me.alertMessage(me.getString(R.string.register_agree_missing));
                    break;
                }
                // retryCount 0 (set by mode 3, top layout) copies the four top inputs. Any other
                // value, such as the 1 set by mode 4, copies the five bottom inputs. Fields from
                // the set not copied keep whatever they already held.
                if (me.retryCount == 0) {
                    ((RegisterViewModel) me.getViewModel()).userName = me.emailInput.getText().toString();
                    ((RegisterViewModel) me.getViewModel()).password = me.nameInput.getText().toString();
                    ((RegisterViewModel) me.getViewModel()).email = me.companyInput.getText().toString();
                    ((RegisterViewModel) me.getViewModel()).phone = me.phoneInput.getText().toString();
                } else {
                    ((RegisterViewModel) me.getViewModel()).confirmPassword = me.codeInput.getText().toString();
                    ((RegisterViewModel) me.getViewModel()).grade = me.passwordInput.getText().toString();
                    ((RegisterViewModel) me.getViewModel()).code = me.inviteCodeInput.getText().toString();
                    ((RegisterViewModel) me.getViewModel()).school = me.addressInput.getText().toString();
                    ((RegisterViewModel) me.getViewModel()).nickName = me.passwordConfirmInput.getText().toString();
                }
                RegisterViewModel viewModel = (RegisterViewModel) me.getViewModel();
                // agreed is set before the task starts, so repeated taps start only one
                // RegisterTask. Nothing in this listener clears it.
                if (!viewModel.agreed) {
                    viewModel.agreed = true;
                    RegisterView view2 = (RegisterView)viewModel.view;
                    if (view2 != null) {
                        view2.startIndicatorWithMessage();
                    }
                    // The second argument is 0 on this path and 1 on the default path.
                    new RegisterTask(viewModel, 0).execute(new Void[0]);
                }
                break;
            }
            case 3: {
                RegisterActivity me = activity;
                // Exactly one of the two layouts shows at a time.
                me.topLayout.setVisibility(View.VISIBLE);
                me.bottomLayout.setVisibility(View.GONE);
                // Mode 3 gives the selected colour and background to loginButton and the normal
                // ones to registerButton. Each attribute lookup falls back to the white or blue18
                // colour.
                me.loginButton.setTextColor(me.getAttrColor(R.attr.staticButtonSelectedTextColor, BaseApplication.sContext.getColor(R.color.white)));
                me.loginButton.setBackgroundResource(R.drawable.static_button_bg_selected);
                me.registerButton.setTextColor(me.getAttrColor(R.attr.staticButtonTextColor, BaseApplication.sContext.getColor(R.color.blue18)));
                me.registerButton.setBackgroundResource(me.getAttrResourceId(2130969526));
                // Resetting both counters to 0 makes a later mode 2 tap copy the top-layout
                // inputs.
                me.retryCount = 0;
                ((RegisterViewModel) me.getViewModel()).step = 0;
                break;
            }
            case 4: {
                RegisterActivity me = activity;
                me.topLayout.setVisibility(View.GONE);
                // Mode 4 mirrors mode 3: it shows the bottom layout, gives the selected style to
                // registerButton and sets both counters to 1.
                me.bottomLayout.setVisibility(View.VISIBLE);
                me.loginButton.setTextColor(me.getAttrColor(R.attr.staticButtonTextColor, BaseApplication.sContext.getColor(R.color.blue18)));
                me.loginButton.setBackgroundResource(me.getAttrResourceId(2130969525));
                me.registerButton.setTextColor(me.getAttrColor(R.attr.staticButtonSelectedTextColor, BaseApplication.sContext.getColor(R.color.white)));
                me.registerButton.setBackgroundResource(R.drawable.static_button_bg2_selected);
                me.retryCount = 1;
                ((RegisterViewModel) me.getViewModel()).step = 1;
                break;
            }
            default: {
                RegisterActivity me = activity;
                ((RegisterViewModel) me.getViewModel()).nickName = me.passwordConfirmInput.getText().toString();
                RegisterViewModel viewModel = (RegisterViewModel) me.getViewModel();
                if (!viewModel.agreed) {
                    viewModel.agreed = true;
                    RegisterView view2 = (RegisterView)viewModel.view;
                    if (view2 != null) {
                        view2.startIndicatorWithMessage();
                    }
                    new RegisterTask(viewModel, 1).execute(new Void[0]);
                }
                break;
            }
        }
    }
}
