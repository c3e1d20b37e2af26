/*
 * Stores the tapped plan's id as the view model's selected package, then redraws the list through
 * the activity's adapter so the change appears.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;

import app.data.property.ExamBrief;

public final class PayVipPlanItemClickListener implements AdapterView.OnItemClickListener {
    public final PayVIPUserActivity activity;

    public final ExamBrief[] plans;

    public PayVipPlanItemClickListener(PayVIPUserActivity activity, ExamBrief[] plans) {
        this.activity = activity;
        this.plans = plans;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExamBrief[] plans2 = this.plans;
        // Ignores the tap when plans is null or empty, or when position is past its end; for
        // example, position 3 on a three-plan array is ignored.
        if (plans2 != null && plans2.length > 0 && position < plans2.length) {
            String id2 = plans2[position].id;
            PayVIPUserActivity thisContext = this.activity;
            ((PayVIPUserViewModel) thisContext.getViewModel()).selectedPackageId = id2;
            thisContext.adapter.notifyDataSetChanged();
        }
    }
}
