/*
 * Responds to a check change in the bottom tab radio group by switching the main activity to the
 * fragment and tag that belong to the checked button.
 */
package com.quasavo.mtestm;

import android.widget.RadioGroup;

/**
 * 底部导航栏点击监听器
 */
public final class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final MainActivity activity;

    public MainTabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Re-checking the current tab does nothing, and a checked id that matches none of the four
        // buttons is also ignored.
        if (activity.currentTabId == checkedId) {
            return;
        }

        if (checkedId == R.id.main_tab_btn_home) {
            MainActivity.switchTab(activity, activity.homeFragment, checkedId, "home-fragment");
        }
        else if (checkedId == R.id.main_tab_btn_find) {
            MainActivity.switchTab(activity, activity.searchHomeFragment, checkedId, "search-home-fragment");
        }
        else if (checkedId == R.id.main_tab_btn_share_exam) {
            MainActivity.switchTab(activity, activity.shareExamFragment, checkedId, "share-exam-fragment");
        }
        else if (checkedId == R.id.main_tab_btn_account) {
            MainActivity.switchTab(activity, activity.accountMainFragment, checkedId, "account-main-fragment");
        }
    }
}
