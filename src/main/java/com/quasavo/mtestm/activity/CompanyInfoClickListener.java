/*
 * Click handler for CompanyInfoActivity: action 0 opens the company creator's home page, and any
 * other action closes the activity.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.viewmodel.CompanyInfoViewModel;

public final class CompanyInfoClickListener implements View.OnClickListener {
    public final int action;
    public final CompanyInfoActivity activity;

    public CompanyInfoClickListener(CompanyInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                Intent intent = new Intent();
                intent.setClass(this.activity, UserHomeActivity.class);
                // The company is read from the activity's view model at click time.
                MTOUserCompany company = ((CompanyInfoViewModel) this.activity.getViewModel()).company;
                // When company is null, the extra falls back to an empty user id instead of
                // failing, so UserHomeActivity receives an empty ARG_USER_ID.
                intent.putExtra("ARG_USER_ID", (company == null) ? "" : company.creatorId());
                this.activity.startActivity(intent);
                break;
            }
            default: {
                this.activity.finish();
            }
        }
    }
}
