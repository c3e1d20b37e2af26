/*
 * Handles clicks on MyJoinedGroupInformationActivity, with $mode choosing among seven actions.
 * These are read-only group notices (0), a prefilled complaint form (1), closing (2), the user
 * page for the view model's userId (3), editing the member alias through the result launcher (4),
 * a confirmation dialog (5), and the member list (any other value). Group ids and view-model data
 * are read at click time.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import app.feedback.DialogActionListener;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.common.MTOGroup;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupInformationViewModel;

public final class JoinedGroupInfoClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch ($mode) {
            case 0: {
                MyJoinedGroupInformationActivity act = $activity;
                Intent intent = new Intent(act, GroupNoticesActivity.class);
                intent.putExtra("ARG_GROUP_ID", act.groupId);
                // ARG_CAN_EDIT set to false opens the notices screen without editing rights.
                intent.putExtra("ARG_CAN_EDIT", false);
                act.startActivity(intent);
                break;
            }
            case 1: {
                MyJoinedGroupInformationActivity act = $activity;
                MTOGroup groupData = ((MyJoinedGroupInformationViewModel) (act.getViewModel())).group;
                // The complaint form needs the loaded group; before the group loads, the tap does
                // nothing.
                if (groupData != null) {
                    Intent intent = new Intent();
                    intent.setClass(act, AddFeedbackSessionActivity.class);
                    intent.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
                    intent.putExtra("ARG_FEEDBACK_TYPE", 100);
                    intent.putExtra("ARG_FEEDBACK_SUBJECT", "投诉群组");
                    String publicId = groupData.publicId();
                    String groupName = groupData.name();
                    // The body is three labelled lines: the group's public id, its name, and a
                    // last label left open after its colon for the user's own text.
                    StringBuilder body = new StringBuilder();
                    body.append("群组Id: ");
                    body.append(publicId);
                    body.append("\n群组名称: ");
                    body.append(groupName);
                    body.append("\n投诉理由: ");
                    String str = body.toString();
                    intent.putExtra("ARG_FEEDBACK_BODY", str);
                    act.startActivity(intent);
                }
                break;
            }
            case 2: {
                $activity.finish();
                break;
            }
            case 3: {
                MyJoinedGroupInformationActivity act = $activity;
                Intent intent = new Intent();
                intent.setClass(act, UserHomeActivity.class);
                MyJoinedGroupInformationViewModel vm = (MyJoinedGroupInformationViewModel) (act.getViewModel());
                intent.putExtra("ARG_USER_ID", vm.userId);
                act.startActivity(intent);
                break;
            }
            case 4: {
                MyJoinedGroupInformationActivity act = $activity;
                Intent intent = new Intent();
                intent.setClass(act, UpdateGroupMemberAliasActivity.class);
                // This screen takes the plain keys group_id and member_alias, not the ARG_ keys
                // used by the other targets.
                intent.putExtra("group_id", act.groupId);
                MyJoinedGroupInformationViewModel vm = (MyJoinedGroupInformationViewModel) (act.getViewModel());
                intent.putExtra("member_alias", vm.memberAlias);
                // Launching through activityResultLauncher lets the activity receive the alias
                // screen's result; startActivity would not deliver one.
                act.activityResultLauncher.launch(intent);
                break;
            }
            case 5: {
                MyJoinedGroupInformationActivity act = $activity;
                act.alertMessage(act.getString(2131821236), act.getString(2131821517),
                    act.getString(2131820684),
                    new DialogActionListener(25, act));
                break;
            }
            default: {
                MyJoinedGroupInformationActivity act = $activity;
                Intent intent = new Intent(act, MyJoinedGroupMemberActivity.class);
                intent.putExtra("group_id", act.groupId);
                act.startActivity(intent);
                break;
            }
        }
    }

    public final int $mode;
    public final MyJoinedGroupInformationActivity $activity;

    public JoinedGroupInfoClickListener(MyJoinedGroupInformationActivity activity, int mode) {
        $mode = mode;
        $activity = activity;
    }
}
