/*
 * Click handler for one row of a created group's member list. It acts on the member at a fixed
 * position in the view model's members list. It serves both as a view click listener and as a
 * dialog button listener, the latter delegating to the former.
 */
package adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.data.property.ExamSettings;
import app.task2.ApproveOrKickMemberTask;

import com.quasavo.mtestm.activity.MyCreatedGroupMemberActivity;
import com.quasavo.mtestm.activity.UserHomeActivity;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupMemberViewModel;

/**
 * Mode 0 opens the member's profile; mode 1 approves the member and mode 2, the confirm button of
 * the removal dialog, kicks the member out (ApproveOrKickMemberTask kinds 0 and 1).
 * owner.source must be a MyCreatedGroupMemberActivity.
 */
public final class CreatedGroupMemberRowListener implements View.OnClickListener, DialogInterface.OnClickListener {

    public final ExamListAdapter owner;

    public final int position;

    public final int mode;

    public CreatedGroupMemberRowListener(ExamListAdapter instance, int pos, int mode) {

        this.mode = mode;
        this.owner = instance;
        this.position = pos;
    }

    @Override
    public final void onClick(View item) {

        switch (mode) {

            case 0: {

                // Reads the member at position from the view model and passes its fields as extras
                // to UserHomeActivity; ARG_CAN_EDIT_ISADMIN is always true from this screen.
                MyCreatedGroupMemberActivity activity = (MyCreatedGroupMemberActivity) owner.source;

                Intent intent = new Intent();
                intent.setClass(activity, UserHomeActivity.class);
                intent.putExtra("ARG_USER_ID", ((ExamSettings) activity.<MyCreatedGroupMemberViewModel>getViewModel().members.get(position)).title);
                intent.putExtra("ARG_GROUP_ID", activity.<MyCreatedGroupMemberViewModel>getViewModel().groupId);
                intent.putExtra("ARG_IS_GROUP_ADMIN", ((ExamSettings) activity.<MyCreatedGroupMemberViewModel>getViewModel().members.get(position)).locked);
                intent.putExtra("ARG_CAN_EDIT_ISADMIN", true);
                activity.startActivity(intent);
            }
            return;

            default: {

                MyCreatedGroupMemberViewModel viewModel = ((MyCreatedGroupMemberActivity) owner.source).getViewModel();
                // loading blocks a second task while one runs, and the size check skips a position
                // that no longer exists in the list.
                if (!viewModel.loading && position < viewModel.members.size()) {

                    // The flag is set before execute, so a quick second click finds it set and
                    // does nothing.
                    viewModel.loading = true;
                    new ApproveOrKickMemberTask(viewModel, position, mode - 1).execute();
                }
            }
        }
    }

    /**
     * The pressed button is ignored, so any dialog button carrying this listener runs the mode's
     * action; no branch reads the View, so passing null is harmless.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onClick((View) null);
    }
}
