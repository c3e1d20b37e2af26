/*
 * Handles the mobile-verification screen. Action 0 cancels with RESULT_CANCELED, action 1 submits
 * the typed code, and any other id starts VerifyMobileBundleTask. Both submitting paths share the
 * view model's verifying flag, set before a task starts, so while one request runs neither button
 * starts another. The code path needs the view model's verified flag set first and a non-empty
 * code, and reports each missing condition with a toast when a view is attached.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import answersheet.BackgroundTask2;
import app.view.BaseView;
import app.task2.VerifyMobileBundleTask;
import app.view.VerifyMobileView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.viewmodel.VerifyMobileViewModel;

public final class VerifyMobileClickListener implements View.OnClickListener {

    public final int actionId;
    public final VerifyMobileActivity activity;

    public VerifyMobileClickListener(VerifyMobileActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                // setResult must come before finish for the caller to receive the cancel.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            case 1:
                VerifyMobileViewModel verifyMobileViewModel = (VerifyMobileViewModel) activity.getViewModel();
                String code = activity.codeInput.getText().toString();
                if (!verifyMobileViewModel.verified) {
                    BaseView callbackRef = verifyMobileViewModel.view;
                    if (callbackRef != null) {
                        ((VerifyMobileView) callbackRef).toastMessage(BaseApplication.sContext.getString(2131821699));
                    }
                } else if (TextUtils.isEmpty(code)) {
                    BaseView callbackRef = verifyMobileViewModel.view;
                    if (callbackRef != null) {
                        ((VerifyMobileView) callbackRef).toastMessage(BaseApplication.sContext.getString(2131821936));
                    }
                } else if (!verifyMobileViewModel.verifying) {
                    verifyMobileViewModel.verifying = true;
                    BaseView callbackRef = verifyMobileViewModel.view;
                    if (callbackRef != null) {
                        ((VerifyMobileView) callbackRef).startIndicatorWithMessage();
                    }
                    new BackgroundTask2(verifyMobileViewModel, code, 16).execute(new Void[0]);
                }
                break;
            default:
                VerifyMobileViewModel verifyMobileViewModel1 = (VerifyMobileViewModel) activity.getViewModel();
                if (!verifyMobileViewModel1.verifying) {
                    verifyMobileViewModel1.verifying = true;
                    BaseView callbackRef = verifyMobileViewModel1.view;
                    if (callbackRef != null) {
                        ((VerifyMobileView) callbackRef).startIndicatorWithMessage();
                    }
                    new VerifyMobileBundleTask(verifyMobileViewModel1).execute(new Void[0]);
                }
                break;
        }
    }
}
