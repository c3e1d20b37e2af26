package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupViewModel;

/**
 * Mode 0 shows the own list, mode 1 shows the other list, mode 2 closes with RESULT_OK, and any
 * other value opens group information.
 */
public final class MyJoinedGroupClickListener implements View.OnClickListener {

    public final int mode;

    public final MyJoinedGroupActivity activity;

    public MyJoinedGroupClickListener(MyJoinedGroupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                MyJoinedGroupActivity activity = this.activity;

                ((MyJoinedGroupViewModel) activity.getViewModel()).type = 0;

                // The two refresh layouts are always toggled opposite each other. The selected
                // button gets the fixed drawable while the other gets a theme attribute, and the
                // text colors swap to match.
                activity.otherRefreshLayout.setVisibility(View.GONE);
                activity.ownRefreshLayout.setVisibility(View.VISIBLE);

                activity.createGroupButton.setBackgroundResource(2131230954);
                activity.searchButton.setBackgroundResource(
                        activity.getAttrResourceId(2130969526));

                activity.createGroupButton.setTextColor(activity.getAttrColor(
                        2130969784, BaseApplication.sContext.getColor(2131100132)));
                activity.searchButton.setTextColor(activity.getAttrColor(
                        2130969390, BaseApplication.sContext.getColor(2131099966)));

                // setupLists runs last so it sees the new type and visibility.
                activity.setupLists();

                break;
            }
            case 1: {
                MyJoinedGroupActivity activity = this.activity;

                ((MyJoinedGroupViewModel) activity.getViewModel()).type = 1;
                ((MyJoinedGroupViewModel) activity.getViewModel()).unreadShareCount = 0;
                ((MyJoinedGroupViewModel) activity.getViewModel()).updateUnreadBadge(
                        activity.shareHelper);

                MyJoinedGroupViewModel viewModel = (MyJoinedGroupViewModel) activity.getViewModel();

                // The subtraction uses unreadShareCount as updateUnreadBadge leaves it. The result
                // is clamped so the stored total never goes negative; a total of 2 with a count of
                // 5 gives -3, which is stored as 0.
                int totalBadges = MTOPrefs.getTotalBadges() - viewModel.unreadShareCount;
                if (totalBadges < 0) {
                    totalBadges = 0;
                }

                MTOPrefs.setTotalBadges(totalBadges);
                // The clamped total is both saved and posted on the event bus.
                AppRegistry.getInstance().postEvent(totalBadges);

                activity.otherRefreshLayout.setVisibility(View.VISIBLE);
                activity.ownRefreshLayout.setVisibility(View.GONE);

                activity.createGroupButton.setBackgroundResource(
                        activity.getAttrResourceId(2130969525));
                activity.searchButton.setBackgroundResource(2131230958);

                activity.searchButton.setTextColor(activity.getAttrColor(
                        2130969784, BaseApplication.sContext.getColor(2131100132)));
                activity.createGroupButton.setTextColor(activity.getAttrColor(
                        2130969390, BaseApplication.sContext.getColor(2131099966)));

                activity.setupLists();

                break;
            }
            case 2:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            default:
                Intent intent = new Intent();
                MyJoinedGroupActivity activity = this.activity;
                intent.setClass(activity, MyJoinedGroupInformationActivity.class);
                // The group_id extra carries this activity's groupId, and the screen is launched
                // through activityLauncher.
                intent.putExtra("group_id", activity.groupId);
                activity.activityLauncher.launch(intent);
                break;
        }
    }

}
