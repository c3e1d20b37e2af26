/*
 * Holds a company for the company-info screen and starts its loading once: the first attachView
 * launches a BackgroundTask, later attaches skip it, and onSaveInstanceState stores the company's
 * instance handle when one is set.
 */
package com.quasavo.mtestm.viewmodel;

import answersheet.BackgroundTask;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOUserCompany;

import app.view.CompanyInfoView;

public class CompanyInfoViewModel extends AbstractViewModel {

    public MTOUserCompany company;
    public boolean isLoadStarted;

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {

        if (company != null) {
            bundle.putLong("company_handle", company.getInstanceHandle());
        }
    }

    @Override
    public final void attachView(BaseView baseView) {

        super.attachView((CompanyInfoView) baseView);
        // The flag is set before the task starts, so a reattach does not launch a second load.
        if (!isLoadStarted) {
            isLoadStarted = true;
            new BackgroundTask(8, this).execute(new Void[0]);
        }
    }

    @Override
    public final void onCreate(Bundle arg, Bundle bundle) {

        isLoadStarted = false;
        company = null;
    }
}
