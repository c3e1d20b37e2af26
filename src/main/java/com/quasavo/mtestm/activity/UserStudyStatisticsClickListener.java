/*
 * Maps the study-statistics screen's clicks onto its view model. actionId 0 closes the screen, 1,
 * 2 and 3 set the day range to 1, 7 or 30, and 4, 5 and any other id select tab 0, 1 or 2. The
 * listener holds no state of its own; each tap just forwards one value to the view model.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.UserStudyStatisticsViewModel;

public final class UserStudyStatisticsClickListener implements View.OnClickListener {

    public final int actionId;
    public final UserStudyStatisticsActivity activity;

    public UserStudyStatisticsClickListener(UserStudyStatisticsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                activity.finish();
                break;
            case 1:
                ((UserStudyStatisticsViewModel) activity.getViewModel()).setDays(1);
                break;
            case 2:
                ((UserStudyStatisticsViewModel) activity.getViewModel()).setDays(7);
                break;
            case 3:
                ((UserStudyStatisticsViewModel) activity.getViewModel()).setDays(30);
                break;
            case 4:
                ((UserStudyStatisticsViewModel) activity.getViewModel()).setSelectedTab(0);
                break;
            case 5:
                ((UserStudyStatisticsViewModel) activity.getViewModel()).setSelectedTab(1);
                break;
            default:
                ((UserStudyStatisticsViewModel) activity.getViewModel()).setSelectedTab(2);
                break;
        }
    }
}
