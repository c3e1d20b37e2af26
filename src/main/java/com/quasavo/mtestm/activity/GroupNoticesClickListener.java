/*
 * Handles clicks on GroupNoticesActivity: mode 0 closes the screen, and any other mode opens
 * CreateGroupNoticeActivity for the view model's group id. Before opening, when isMtestmCn() is
 * true and the account has no current company id, the account's mobile number must be verified and
 * not expired. Otherwise the matching alert is shown and nothing opens.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.viewmodel.GroupNoticesViewModel;

public final class GroupNoticesClickListener implements View.OnClickListener {
    public final int $mode;
    public final GroupNoticesActivity $activity;

    public GroupNoticesClickListener(GroupNoticesActivity activity, int mode) {
        $mode = mode;
        $activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch ($mode) {
            case 0: {
                $activity.finish();
                break;
            }
            default: {
                GroupNoticesActivity act = $activity;
                boolean mtestmCn = ViewUtilsBase.isMtestmCn();
                if (mtestmCn) {
                    // currentCompanyId().length() <= 0
                    if (ViewUtilsBase.getAccount().getCurrentCompanyId().length() <= 0) {
                        boolean verified = ViewUtilsBase.getAccount().mobileVerified();
                        if (verified) {
                            boolean expired = ViewUtilsBase.getAccount().mobileIsExpired();
                            if (expired) {
                                act.alertMobileExpiredMessage();
                                return;
                            }
                        } else {
                            act.alertMobileVerifyMessage();
                            return;
                        }
                    }
                }
                // This is reached when no check returned early, which includes every case where
                // isMtestmCn() is false.
                Intent intent = new Intent();
                intent.setClass(act, CreateGroupNoticeActivity.class);
                GroupNoticesViewModel vm = (GroupNoticesViewModel) (act.getViewModel());
                intent.putExtra("ARG_GROUP_ID", vm.groupId);
                act.startActivity(intent);
                break;
            }
        }
    }
}
