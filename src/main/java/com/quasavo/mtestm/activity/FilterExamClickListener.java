/*
 * Handles the filter-exam screen's clicks. Actions 0 and 1 switch the view model between local and
 * non-local mode and restyle the two buttons as a mirrored pair. The button for the chosen mode
 * gets the fixed background, and the other falls back to a theme attribute. Both actions then call
 * setupLoadMore. Action 2 starts background task 12 unless the test-protected preference is on or
 * a load is running, and any other id closes the screen.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import answersheet.BackgroundTask;
import app.view.BaseView;
import app.view.FilterExamView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;

public final class FilterExamClickListener implements View.OnClickListener {

    public final int actionId;
    public final FilterExamActivity activity;

    public FilterExamClickListener(FilterExamActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                ((FilterExamViewModel) activity.getViewModel()).isLocal = true;
                // Local mode hides the refresh layout and shows the loading view; case 1 reverses
                // both.
                activity.refreshLayout.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.primaryButton.setBackgroundResource(2131230954);
                activity.secondaryButton.setBackgroundResource(activity.getAttrResourceId(2130969526));
                activity.primaryButton.setTextColor(activity.getAttrColor(2130969784, BaseApplication.sContext.getColor(2131100132)));
                activity.secondaryButton.setTextColor(activity.getAttrColor(2130969390, BaseApplication.sContext.getColor(2131099966)));
                activity.setupLoadMore();
                break;
            case 1:
                ((FilterExamViewModel) activity.getViewModel()).isLocal = false;
                activity.refreshLayout.setVisibility(View.VISIBLE);
                activity.loadingView.setVisibility(View.GONE);
                activity.primaryButton.setBackgroundResource(activity.getAttrResourceId(2130969525));
                activity.secondaryButton.setBackgroundResource(2131230958);
                activity.secondaryButton.setTextColor(activity.getAttrColor(2130969784, BaseApplication.sContext.getColor(2131100132)));
                activity.primaryButton.setTextColor(activity.getAttrColor(2130969390, BaseApplication.sContext.getColor(2131099966)));
                activity.setupLoadMore();
                break;
            case 2:
                // When the preference is on, only an alert is shown and no task starts.
                if (MTOPrefs.getTestProtected()) {
                    activity.alertMessage(activity.getString(2131821307));
                }
                else {
                    FilterExamViewModel filterExamViewModel = (FilterExamViewModel) activity.getViewModel();
                    // A load already in progress makes the tap a no-op.
                    if (filterExamViewModel.loading) { break; }
                    BaseView callbackRef = filterExamViewModel.view;
                    // With no attached view the indicator is skipped, but the task still runs.
                    if (callbackRef != null) {
                        ((FilterExamView) callbackRef).startIndicatorWithMessage();
                    }
                    new BackgroundTask(12, filterExamViewModel).execute(new Void[0]);
                }
                break;
            default:
                activity.finish();
                break;
        }
    }
}
