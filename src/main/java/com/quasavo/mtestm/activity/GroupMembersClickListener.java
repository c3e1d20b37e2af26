/*
 * Dispatches clicks on the group members screen by mode, reading and changing state held in
 * GroupMembersViewModel and in the activity's views. Several modes flip editMode or the static
 * ContactListAdapter.showCheckboxes flag, then call notifyDataSetChanged so the list redraws with
 * the new state. Modes 2 and 3 fill or clear the groupMembers map, which is keyed by contact name.
 * Mode 0 starts a background task on that map while editing and refreshes the title with the
 * member count. Modes 1 and 7 both open the add-members screen with the group id.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOUserGroup;
import com.quasavo.mtestm.viewmodel.GroupMembersViewModel;

import java.util.Locale;

import adapter.ContactListAdapter;
import app.util3.ViewUtilsBase;
import app.data.property.ContactInfo;
import app.view.GroupMembersView;
import answersheet.BackgroundTask;

public final class GroupMembersClickListener implements View.OnClickListener {

    public final int mode;

    public final GroupMembersActivity activity;

    public GroupMembersClickListener(GroupMembersActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                GroupMembersActivity activity = this.activity;

                // The task starts only in edit mode, only with a non-empty groupMembers map, and
                // only when loading is false. Setting loading first means a repeated click skips
                // the task while the flag stays true.
                if (((GroupMembersViewModel) activity.getViewModel()).editMode) {
                    GroupMembersViewModel viewModel = (GroupMembersViewModel) activity.getViewModel();
                    if (viewModel.groupMembers.size() != 0 && !viewModel.loading) {
                        viewModel.loading = true;
                        // The view may be null, so the indicator starts only when a view is
                        // attached.
                        app.view.BaseView view = viewModel.view;
                        if (view != null) {
                            ((GroupMembersView) view).startIndicatorWithMessage();
                        }

                        (new BackgroundTask(15, viewModel)).execute(new Void[0]);
                    }
                }

                // The title is refreshed on every mode-0 click, whether or not the task started.
                // It looks up the group by groupId and appends the count; for example, a group
                // named A with 12 members shows A(12). Locale.US keeps the digits ASCII whatever
                // the device locale.
                activity.titleView = activity.actionBar().getCustomView().findViewById(R.id.home_title_text);
                MTOUserGroup group = ViewUtilsBase.getContactManager().localGetContactGroup(
                        ((GroupMembersViewModel) activity.getViewModel()).groupId);
                int memberCount = ((GroupMembersViewModel) activity.getViewModel()).getMemberCount();
                activity.titleView.setText(group.groupName() +
                        String.format(Locale.US, "(%d)", memberCount));

                break;
            }
            case 1: {
                Intent intent = new Intent();

                intent.setClass(this.activity, AddGroupMembersActivity.class);
                intent.putExtra("ARG_GROUP_ID", ((GroupMembersViewModel) this.activity.getViewModel()).groupId);
                this.activity.startActivity(intent);
                break;
            }
            case 2: {
                GroupMembersActivity activity = this.activity;

                // Swaps which sort text is visible: nameSortText hides and scoreSortText shows.
                activity.nameSortText.setVisibility(View.GONE);
                activity.scoreSortText.setVisibility(View.VISIBLE);

                GroupMembersViewModel viewModel = (GroupMembersViewModel) activity.getViewModel();

                // Marks every contact by putting its name with true into groupMembers. Contacts
                // sharing a name map to one entry, so the map can hold fewer entries than there
                // are contacts.
                for (int index = 0; index < viewModel.contacts.size(); ++index) {
                    String name = ((ContactInfo) viewModel.contacts.get(index)).name;
                    viewModel.groupMembers.put(name, true);
                }

                activity.memberAdapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                GroupMembersActivity activity = this.activity;

                // The reverse of mode 2: the sort texts swap back and clearing the map unmarks
                // every contact.
                activity.scoreSortText.setVisibility(View.GONE);
                activity.nameSortText.setVisibility(View.VISIBLE);

                ((GroupMembersViewModel) activity.getViewModel()).groupMembers.clear();
                activity.memberAdapter.notifyDataSetChanged();

                break;
            }
            case 4: {
                GroupMembersActivity activity = this.activity;

                activity.emptyLayout.setVisibility(View.GONE);

                BaseAdapter adapter = activity.memberAdapter;
                // showCheckboxes is static, so this change reaches every ContactListAdapter, not
                // only this screen's adapter.
                ContactListAdapter.showCheckboxes = false;
                adapter.notifyDataSetChanged();

                break;
            }
            case 5:
                this.activity.finish();
                break;
            case 6: {
                GroupMembersActivity activity = this.activity;
                // emptyLayout's visibility serves as the toggle state. When it is GONE, the click
                // flips editMode, clears the map if edit mode is now on, and shows the layout and
                // checkboxes. Otherwise it only hides them and leaves editMode unchanged.
                if (activity.emptyLayout.getVisibility() == View.GONE) {
                    GroupMembersViewModel viewModel = (GroupMembersViewModel) activity.getViewModel();
                    viewModel.editMode = !((GroupMembersViewModel) activity.getViewModel()).editMode;
                    if (viewModel.editMode) {
                        viewModel.groupMembers.clear();
                    }
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    ContactListAdapter.showCheckboxes = true;
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                    ContactListAdapter.showCheckboxes = false;
                }
                activity.memberAdapter.notifyDataSetChanged();
                break;
            }
            case 7: {
                Intent intent = new Intent();

                intent.setClass(this.activity, AddGroupMembersActivity.class);
                intent.putExtra("ARG_GROUP_ID", ((GroupMembersViewModel) this.activity.getViewModel()).groupId);
                this.activity.startActivity(intent);
                break;
            }
            // Flips editMode, clearing the map when entering it, and enables confirmButton only
            // while in edit mode.
            default: {
                GroupMembersActivity activity = this.activity;

                GroupMembersViewModel viewModel = (GroupMembersViewModel) activity.getViewModel();
                viewModel.editMode = !((GroupMembersViewModel) activity.getViewModel()).editMode;
                if (viewModel.editMode) {
                    viewModel.groupMembers.clear();
                }

                boolean editMode = ((GroupMembersViewModel) activity.getViewModel()).editMode;
                activity.confirmButton.setEnabled(editMode);
                activity.memberAdapter.notifyDataSetChanged();

                break;
            }
        }
    }

}
