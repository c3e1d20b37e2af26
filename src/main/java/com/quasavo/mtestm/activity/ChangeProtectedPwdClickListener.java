/*
 * Handles the clicks on the change-protected-password screen. Action 0 shows the cursor in the
 * old-password field, action 1 closes the screen, and any other action validates the three fields
 * and saves the new password through MTOPrefs. Each error is shown as a toast through the view
 * model's view, but only while a view is attached.
 */
package com.quasavo.mtestm.activity;

import android.text.TextUtils;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.ChangeProtectedPwdViewModel;

import contract.ChangeProtectedPwdView;

public final class ChangeProtectedPwdClickListener implements View.OnClickListener {
    public final int action;
    public final ChangeProtectedPwdActivity activity;

    public ChangeProtectedPwdClickListener(ChangeProtectedPwdActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.oldPwdInput.setCursorVisible(true);
        }
        else if (action == 1) {
            activity.finish();
        }
        else {
            // The checks run in a fixed order and stop at the first failure: an empty old
            // password, then an empty new password, then a confirmation that differs from the new
            // password, then an old password that differs from the stored one. For example, new
            // "abc" with confirmation "abc " fails the third check before the stored password is
            // ever read.
            ChangeProtectedPwdViewModel viewModel = activity.getViewModel();
            String oldPwd = activity.oldPwdInput.getText().toString();
            String newPwd = activity.newPwdInput.getText().toString();
            String confirmPwd = activity.confirmPwdInput.getText().toString();
            if (TextUtils.isEmpty(oldPwd)) {
                app.view.BaseView modelView = viewModel.view;
                if (modelView != null) {
                    ((ChangeProtectedPwdView) modelView).toastMessage(BaseApplication.sContext.getString(R.string.app_changeProtectedPwd_toast_0));
                }
            } else if (TextUtils.isEmpty(newPwd)) {
                app.view.BaseView modelView = viewModel.view;
                if (modelView != null) {
                    ((ChangeProtectedPwdView) modelView).toastMessage(BaseApplication.sContext.getString(R.string.app_changeProtectedPwd_toast_1));
                }
            } else if (newPwd.compareTo(confirmPwd) != 0) {
                app.view.BaseView modelView = viewModel.view;
                if (modelView != null) {
                    ((ChangeProtectedPwdView) modelView).toastMessage(BaseApplication.sContext.getString(R.string.app_changeProtectedPwd_toast_2));
                }
            } else if (oldPwd.compareTo(MTOPrefs.getTestProtectedPassword()) != 0) {
                app.view.BaseView modelView = viewModel.view;
                if (modelView != null) {
                    ((ChangeProtectedPwdView) modelView).toastMessage(BaseApplication.sContext.getString(R.string.app_changeProtectedPwd_toast_3));
                }
            } else {
                // The new password is stored and the screen closed only after all four checks
                // pass.
                MTOPrefs.setTestProtectedPassword(newPwd);
                activity.finish();
            }
        }
    }
}
