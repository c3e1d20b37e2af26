/*
 * Handles the exam review screen's two actions: 0 opens WriteExamReviewActivity with the review's
 * serverId as ARG_SERVER_ID, and any other value closes the screen. When isMtestmCn is true and
 * the account has no current company, the user gets a mobile verification or expiry alert instead
 * of the writing screen.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.viewmodel.ExamReviewViewModel;

public final class ExamReviewClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final ExamReviewActivity activity;

    public ExamReviewClickListener(ExamReviewActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionIndex) {
        case 0:
        {
            Intent intent;
            // Users outside a company must have a verified, unexpired mobile number in this edition
            if (!ViewUtilsBase.isMtestmCn()
                    || ViewUtilsBase.getAccount().getCurrentCompanyId().length() > 0) {
                // Outside that edition, or when the account has a non-empty company id, no mobile
                // check runs.
                intent = new Intent();
                ExamReviewActivity examReviewActivity = this.activity;
                intent.setClass(examReviewActivity, WriteExamReviewActivity.class);
                intent.putExtra("ARG_SERVER_ID",
                        examReviewActivity.<ExamReviewViewModel>getViewModel().serverId);
                examReviewActivity.startActivity(intent);
            } else if (!ViewUtilsBase.getAccount().mobileVerified()) {
                // Verification is checked before expiry, so an unverified user sees only the
                // verification alert.
                this.activity.alertMobileVerifyMessage();
            } else if (ViewUtilsBase.getAccount().mobileIsExpired()) {
                this.activity.alertMobileExpiredMessage();
            } else {
                // Reached only with a verified, unexpired mobile number. It builds the same intent
                // as the first branch.
                intent = new Intent();
                ExamReviewActivity examReviewActivity = this.activity;
                intent.setClass(examReviewActivity, WriteExamReviewActivity.class);
                intent.putExtra("ARG_SERVER_ID",
                        examReviewActivity.<ExamReviewViewModel>getViewModel().serverId);
                examReviewActivity.startActivity(intent);
            }
        }
        break;
        default:
            this.activity.finish();
            break;
        }
    }
}
