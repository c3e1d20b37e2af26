/*
 * Drives the VIP purchase screen. onCreate resets the payment state, reads an optional reason, and
 * restores the privilege HTML, package list and selected package from saved state. It then sets
 * pageState to 1, or 4 when ViewUtilsBase.isMtestmCn() is false. Every attachView shows the
 * indicator and starts a BackgroundTask on this model. startPay shows the indicator and runs a
 * PayVipTask with the chosen mode and package.
 */
package com.quasavo.mtestm.viewmodel;

import answersheet.BackgroundTask;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.content.Context;
import android.os.Bundle;

import app.data.property.ExamBrief;
import app.task2.PayVipTask;
import app.util3.ViewUtilsBase;
import app.view.PayVIPUserView;

import com.quasavo.mtestm.BaseApplication;

public class PayVIPUserViewModel extends AbstractViewModel {
    public String vipPrivilegeHtml;
    public ExamBrief[] packages;
    public String selectedPackageId;
    public int pageState = 1;
    /**
     * Boxed Boolean, unboxed in startPay, so onCreate must have set it before any payment call.
     */
    public Boolean paying;
    public String reason;

	@Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        Context ctx = BaseApplication.sContext;
        paying = false;
        selectedPackageId = "";
        reason = "";
        if (arguments != null) {
            // Without this check, a missing key would make getString return null; reason then
            // stays empty.
            if (arguments.containsKey("ARG_REASON")) {
                reason = arguments.getString("ARG_REASON");
            }
        }
        if (savedInstanceState != null) {
            vipPrivilegeHtml = savedInstanceState.getString("mVipPrivilegeHtml");
            packages = (ExamBrief[]) savedInstanceState.getSerializable("mPackages");
            selectedPackageId = savedInstanceState.getString("mSelectedPackageId");
        }
        
        // Recomputed on every create and never saved, so saved state cannot change it.
        pageState = 1;
        if (!ViewUtilsBase.isMtestmCn()) {
            pageState = 4;
        }
    }

	@Override
    public void onDestroy() {

    }
    
    @Override
    public void attachView(BaseView view) {
        super.attachView((PayVIPUserView)view);
        if (this.view != null) {
            ((PayVIPUserView)this.view).startIndicatorWithMessage();
        }
        new BackgroundTask(this).start();
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("mVipPrivilegeHtml", vipPrivilegeHtml);
        outState.putSerializable("mPackages", packages);
        outState.putString("mSelectedPackageId", selectedPackageId);
    }
    
	public void startPay(int payMode, String packageId) {
        // every mode except 1 is blocked while a payment is running
        if (payMode != 1) {
            if (paying) {
                return;
            } else {
                paying = true;
            }
        }
        // Mode 1 gets here without reading or setting paying, so it can start alongside a running
        // payment.
        if (view != null) {
            ((PayVIPUserView)view).startIndicatorWithMessage();
        }
        new PayVipTask(this, payMode, packageId).start(new Void[0]);
    }

}
