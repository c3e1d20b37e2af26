/*
 * Handles the clicks of the add-group-members screen, one listener instance per button, with
 * actionId choosing the action. The selection lives in the view model's memberMap, keyed by member
 * name. Select-all fills it, clear-selection empties it, and submit sends it through background
 * task 7 only when it is non-empty. The view model's loading flag is set before the task starts,
 * so repeated taps during a submit do nothing. Cases 1 and 4 both just close the screen.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import answersheet.BackgroundTask;
import app.data.property.ContactInfo;
import app.view.BaseView;
import app.util3.ViewUtilsBase;
import app.view.AddGroupMembersView;
import com.quasavo.mtestm.viewmodel.AddGroupMembersViewModel;

public final class AddGroupMembersClickListener implements View.OnClickListener {

    public final int actionId;
    public final AddGroupMembersActivity activity;

    public AddGroupMembersClickListener(AddGroupMembersActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                AddGroupMembersViewModel addGroupMembersViewModel = (AddGroupMembersViewModel) activity.getViewModel();
                // If nothing is selected or a submit is already running, this returns without
                // touching the UI.
                if (addGroupMembersViewModel.memberMap.size() == 0) { break; }
                if (addGroupMembersViewModel.loading) { break; }
                addGroupMembersViewModel.loading = true;
                BaseView callbackRef = addGroupMembersViewModel.view;
                // The view reference can be null; the indicator is then skipped, but the task
                // still starts.
                if (callbackRef != null) {
                    ((AddGroupMembersView) callbackRef).startIndicatorWithMessage();
                }
                new BackgroundTask(7, addGroupMembersViewModel).execute(new Void[0]);
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                AddGroupMembersActivity addGroupMembersActivity = activity;
                addGroupMembersActivity.selectAllText.setVisibility(View.GONE);
                addGroupMembersActivity.selectedCountText.setVisibility(View.VISIBLE);
                AddGroupMembersViewModel addGroupMembersViewModel2 = (AddGroupMembersViewModel) addGroupMembersActivity.getViewModel();
                // Select-all marks only members not already in the group. For example, with
                // members A, B and C where B is already a member, memberMap gains A and C. Running
                // it again just overwrites the same keys with true.
                int i = 0;
                while (i < addGroupMembersViewModel2.members.size()) {
                    String memberName = ((ContactInfo) addGroupMembersViewModel2.members.get(i)).name;
                    if (!ViewUtilsBase.getContactManager().localIsContactGroupMember(addGroupMembersViewModel2.groupId, memberName)) {
                        memberName = ((ContactInfo) addGroupMembersViewModel2.members.get(i)).name;
                        addGroupMembersViewModel2.memberMap.put(memberName, true);
                    }
                    i++;
                }
                // The adapter is refreshed once after the loop, not once per member.
                addGroupMembersActivity.memberAdapter.notifyDataSetChanged();
                break;
            case 3:
                AddGroupMembersActivity addGroupMembersActivity2 = activity;
                addGroupMembersActivity2.selectedCountText.setVisibility(View.GONE);
                addGroupMembersActivity2.selectAllText.setVisibility(View.VISIBLE);
                ((AddGroupMembersViewModel) addGroupMembersActivity2.getViewModel()).memberMap.clear();
                addGroupMembersActivity2.memberAdapter.notifyDataSetChanged();
                break;
            case 4:
                activity.finish();
                break;
            default:
                // searchView may be null, so focus is cleared only when it exists; the reload
                // below runs either way.
                if (activity.searchView != null) {
                    activity.searchView.clearFocus();
                }
                AddGroupMembersViewModel addGroupMembersViewModel1 = (AddGroupMembersViewModel) activity.getViewModel();
                addGroupMembersViewModel1.searchMode = false;
                addGroupMembersViewModel1.loadMembers();
                break;
        }
    }
}
