/*
 * Handles the member-mark screen's navigation clicks. Action 0 leaves mark mode, clearing search
 * focus and hiding the keyboard first, and action 1 enters it. Any other id closes the screen.
 * Both mode changes rebuild the navigation bar after flipping markEnabled.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberMarkModel;

public final class GroupHomeworkMemberMarkClickListener implements View.OnClickListener {

    public final int actionId;
    public final GroupHomeworkMemberMarkActivity activity;

    public GroupHomeworkMemberMarkClickListener(GroupHomeworkMemberMarkActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                // searchEdit may be null, so focus is cleared only when it exists.
                if (activity.searchEdit != null) {
                    activity.searchEdit.clearFocus();
                }
                activity.hideKeyboard();
                ((GroupHomeworkMemberMarkModel) activity.getViewModel()).markEnabled = false;
                activity.setupNavigationBar();
                break;
            case 1:
                ((GroupHomeworkMemberMarkModel) activity.getViewModel()).markEnabled = true;
                activity.setupNavigationBar();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
