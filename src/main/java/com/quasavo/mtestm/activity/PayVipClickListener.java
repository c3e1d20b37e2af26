/*
 * Dispatches taps in PayVIPUserActivity by mode: 0 closes, 1 opens the feedback screen, 2 starts
 * paying for the selected package, 3 deals with a pending payment, and 4 and the default switch
 * between page states 1 and 2. Both payment modes first require the agreement box to be checked,
 * then refresh the splash ad time. They stop without action while the activity is refreshing.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;

import app.data.property.ExamBrief;
import app.task2.PayVipTask;
import app.util3.ViewUtilsBase;
import app.view.PayVIPUserView;
import dex.AppConfig;

public final class PayVipClickListener implements View.OnClickListener {
    public final PayVIPUserActivity activity;

    public final int mode;

    public PayVipClickListener(PayVIPUserActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PayVIPUserActivity context = this.activity;
        switch (mode) {
            case 0: {
                context.finish();
                break;
            }
            case 1: {
                Intent i = new Intent();
                i.setClass(context, AddFeedbackSessionActivity.class);
                // The feedback screen receives ARG_SHOW_MY_FEEDBACKS as true and feedback type 3.
                i.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
                i.putExtra("ARG_FEEDBACK_TYPE", 3);
                context.startActivity(i);
                break;
            }
            case 2: {
                // Until the agreement box is checked, an alert is shown instead of going on with
                // the payment.
                if (!context.agreeCheckBox.isChecked()) {
                    context.alertMessage(context.getString(2131821296));
                    break;
                }
                BaseApplication.getInstance().refreshLastSplashAdTime();
                if (context.refreshing)
                    break;
                // When something restorable exists, an alert is shown instead of a new purchase.
                if (context.hasRestorable) {
                    context.alertMessage(context.getString(2131821565));
                    break;
                }
                PayVIPUserViewModel vm = (PayVIPUserViewModel) context.getViewModel();
                // Linear search for the package whose id equals selectedPackageId. With three
                // packages and the second one selected, i stops at 1; if none matches, i ends at
                // packages.length and no task is started.
                int i = 0;
                while (i < vm.packages.length && !vm.packages[i].id.equals(vm.selectedPackageId))
                    i += 1;
                if (i < vm.packages.length) {
                    ExamBrief examBrief = vm.packages[i];
                    int count = examBrief.count;
                    // The indicator starts only when a view is attached, but the task is started
                    // either way.
                    if (vm.view != null) {
                        ((PayVIPUserView) vm.view).startIndicatorWithMessage();
                    }
                    // PayVipTask receives the chosen package's count, favorited, region and
                    // version values.
                    new PayVipTask(vm, count, examBrief.favorited, examBrief.region, examBrief.version).execute(new Void[0]);
                }
                break;
            }
            case 3: {
                if (!context.agreeCheckBox.isChecked()) {
                    context.alertMessage(context.getString(2131821296));
                    break;
                }
                BaseApplication.getInstance().refreshLastSplashAdTime();
                // Also stops when no app config has been loaded.
                if (context.refreshing || ViewUtilsBase.appConfig == null)
                    break;
                // The pending payment id is read from the private pending_pay preferences and
                // defaults to an empty string.
                SharedPreferences preferences = context.getSharedPreferences("pending_pay", Context.MODE_PRIVATE);
                String pendingPayId = preferences.getString("pending_pay_id", "");
                // When AppConfig reports itself unavailable, its unavailable notice is shown and
                // nothing else happens.
                if (!AppConfig.isAvailable(context)) {
                    AppConfig.showUnavailable(context);
                    break;
                }

                int state = PayVIPUserActivity.INITIAL_STATE;
                context.refreshRestoreButton();
                // startPay with the pending id runs only when isMtestmCn is true, while the
                // UNFINISHED_PURCHASE_EXISTS error is shown in every case that reaches this point.
                if (ViewUtilsBase.isMtestmCn())
                    ((PayVIPUserViewModel) context.getViewModel()).startPay(0, pendingPayId);
                PayVIPUserActivity.showPurchaseError(context, "UNFINISHED_PURCHASE_EXISTS");
                break;
            }
            case 4: {
                // Modes 4 and default mirror each other: the chosen icon gets the same image
                // resource while the other loses its bitmap, and pageState becomes 1 or 2.
                context.firstIconView.setImageResource(2131624183);
                context.secondIconView.setImageBitmap(null);
                ((PayVIPUserViewModel) context.getViewModel()).pageState = 1;
                break;
            }
            default: {
                context.firstIconView.setImageBitmap(null);
                context.secondIconView.setImageResource(2131624183);
                ((PayVIPUserViewModel) context.getViewModel()).pageState = 2;
                break;
            }
        }
    }
}
