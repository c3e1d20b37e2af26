/*
 * Dispatches taps on a user's home screen by actionIndex. Most actions open another screen for the
 * viewed user and pass the view model's userId: published bundles (0), profile (4), follows (5),
 * followers (6), and published exams for any index outside 0 to 7. Index 1 starts a GroupTask with
 * the follow checkbox state, guarded by the view model's loading flag. Index 2 opens a prefilled
 * feedback form about the user, 3 closes the screen, and 7 asks before unfollowing or otherwise
 * reloads the user.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import app.view.BaseView;
import app.dispatch.LayoutUtil;
import app.task2.GroupTask;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.UserHomeViewModel;
import com.quasavo.mtestmcn.R;

public final class UserHomeClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final UserHomeActivity activity;

    public UserHomeClickListener(UserHomeActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (this.actionIndex) {
        case 0:
            intent = new Intent();
            UserHomeActivity userHomeActivity = this.activity;
            intent.setClass(userHomeActivity, PublishedBundlesActivity.class);
            intent.putExtra("ARG_USER_ID", userHomeActivity.<UserHomeViewModel>getViewModel().userId);
            userHomeActivity.startActivity(intent);
            break;
        case 1:
        {
            userHomeActivity = this.activity;
            UserHomeViewModel viewModel = userHomeActivity.getViewModel();
            // checked holds the box's state after the tap and becomes the task's boolean argument.
            boolean checked = userHomeActivity.followCheckBox.isChecked();
            // Ignore the click while a request is still running
            if (!viewModel.loading) {
                // While loading stays true, further taps on this control do nothing.
                viewModel.loading = true;
                BaseView viewRef = viewModel.view;
                if (viewRef != null) {
                    viewRef.startIndicatorWithMessage();
                }
                // GroupTask kind 2 receives the view model and checked; new Void[0] passes no
                // execute parameters.
                new GroupTask(2, viewModel, checked).execute(new Void[0]);
            }
        }
        break;
        case 2:
        {
            userHomeActivity = this.activity;
            MTOUser user = userHomeActivity.<UserHomeViewModel>getViewModel().user;
            // Without a loaded user the tap does nothing, because the form body needs the user's
            // id and name.
            if (user != null) {
                intent = new Intent();
                intent.setClass(userHomeActivity, AddFeedbackSessionActivity.class);
                intent.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
                // The form gets feedback type 100 and the flag asking to show the reporter's own
                // feedback.
                intent.putExtra("ARG_FEEDBACK_TYPE", 100);

                String str = "投诉用户";
                intent.putExtra("ARG_FEEDBACK_SUBJECT", str);

                // The body joins fixed labels with user.Id() and user.name(), separated by
                // newlines, and ends after the last label.
                str = LayoutUtil.concat("用户Id: ", user.Id(), "\n用户昵称: ", user.name(), "\n投诉理由: ");
                intent.putExtra("ARG_FEEDBACK_BODY", str);
                userHomeActivity.startActivity(intent);
            }
        }
        break;
        case 3:
            this.activity.finish();
            break;
        case 4:
            intent = new Intent();
            userHomeActivity = this.activity;
            intent.setClass(userHomeActivity, UserProfileActivity.class);
            // The profile screen receives the same userId, but under the key ARG_CONTACT_ID.
            intent.putExtra("ARG_CONTACT_ID", userHomeActivity.<UserHomeViewModel>getViewModel().userId);
            userHomeActivity.startActivity(intent);
            break;
        case 5:
            intent = new Intent();
            userHomeActivity = this.activity;
            intent.setClass(userHomeActivity, UserFollowsActivity.class);
            intent.putExtra("ARG_USER_ID", userHomeActivity.<UserHomeViewModel>getViewModel().userId);
            userHomeActivity.startActivity(intent);
            break;
        case 6:
            intent = new Intent();
            userHomeActivity = this.activity;
            intent.setClass(userHomeActivity, UserFollowersActivity.class);
            intent.putExtra("ARG_USER_ID", userHomeActivity.<UserHomeViewModel>getViewModel().userId);
            userHomeActivity.startActivity(intent);
            break;
        case 7:
            userHomeActivity = this.activity;
            UserHomeViewModel viewModel = userHomeActivity.getViewModel();
            // No loaded user means the follow state is unknown, so the tap is ignored.
            if (viewModel.user == null) {
                break;
            }
            if (viewModel.user.isMyFollow()) {
                // The yes/no answer goes to a DialogClickListener built with code 9 and this
                // listener.
                DialogClickListener listener = new DialogClickListener(9, this);
                int message = R.string.message_unfollow_user;
                int positiveTitle = R.string.yes;
                int negativeTitle = R.string.no;
                userHomeActivity.alertMessage(userHomeActivity.getString(message),
                        userHomeActivity.getString(positiveTitle), userHomeActivity.getString(negativeTitle),
                        listener);
            } else {
                // Not yet followed: loadUser runs directly with no prompt.
                userHomeActivity.<UserHomeViewModel>getViewModel().loadUser();
            }
            break;
        default:
            // Reached for any index outside 0 to 7, negative values included.
            intent = new Intent();
            userHomeActivity = this.activity;
            intent.setClass(userHomeActivity, PublishedExamActivity.class);
            intent.putExtra("ARG_USER_ID", userHomeActivity.<UserHomeViewModel>getViewModel().userId);
            userHomeActivity.startActivity(intent);
            break;
        }
    }
}
