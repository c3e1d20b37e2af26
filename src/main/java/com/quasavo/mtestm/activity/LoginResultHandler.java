/*
 * Reacts to a loaded profile result for LoginActivity; the mode fixes both the expected result
 * type and the follow-up. Modes 0 to 2 update the account's current company, then ask the login
 * view model for account info. Modes 1 and 2 also switch the account's host according to whether a
 * company id is now stored. Any other mode finishes the activity with RESULT_OK and its own
 * intent.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;

import profile.ProfileLoadListener;
import app.data.property.CompanyInfo;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.viewmodel.LoginViewModel;

public final class LoginResultHandler implements ProfileLoadListener {
    public final LoginActivity activity;
    public final int mode;

    public LoginResultHandler(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProfileLoaded(Object result) {
        // The result is cast without a check, so the mode given at construction must match what is
        // delivered: MTOUserCompany for 0 and the default case, CompanyInfo for 1 and 2.
        switch (mode) {
            case 0: {
                MTOUserCompany company = (MTOUserCompany) result;
                ViewUtilsBase.getAccount().setCurrentCompanyId(company.Id());
                LoginViewModel viewModel = (LoginViewModel) activity.getViewModel();
                viewModel.requestAccountInfo();
                break;
            }
            case 1: {
                CompanyInfo company = (CompanyInfo) result;
                ViewUtilsBase.getAccount().setCurrentCompanyId("");
                // The host is chosen from the id read back from the account, not from the value
                // just written, so the choice follows whatever the account actually stores.
                String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                if (currentCompanyId != null && currentCompanyId.length() > 0)
                    ViewUtilsBase.getAccount().changeHostUrl("https://app.examserver.example:8005");
                else
                    ViewUtilsBase.getAccount().changeHostUrl("https://examserver.example:8001");
                LoginViewModel viewModel3 = (LoginViewModel) activity.getViewModel();
                viewModel3.requestAccountInfo();
                break;
            }
            case 2: {
                CompanyInfo company = (CompanyInfo) result;
                ViewUtilsBase.getAccount().setCurrentCompanyId(company.id);
                String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                if (currentCompanyId != null && currentCompanyId.length() > 0)
                    ViewUtilsBase.getAccount().changeHostUrl("https://app.examserver.example:8005");
                else
                    ViewUtilsBase.getAccount().changeHostUrl("https://examserver.example:8001");
                LoginViewModel viewModel2 = (LoginViewModel) activity.getViewModel();
                viewModel2.requestAccountInfo();
                break;
            }
            default: {
                MTOUserCompany company2 = (MTOUserCompany) result;
                Activity resultActivity = activity;

                Intent intent = resultActivity.getIntent();
                // The activity's own launch intent is handed back as the result data before the
                // activity closes.
                resultActivity.setResult(Activity.RESULT_OK, intent);
                resultActivity.finish();
                break;
            }
        }
    }
}
