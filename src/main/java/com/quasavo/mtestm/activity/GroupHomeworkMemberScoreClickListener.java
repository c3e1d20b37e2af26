/*
 * Click handler for the homework member score screen. Mode 0 clears the search field's focus,
 * hides the keyboard and sets restored to false; mode 1 sets restored to true; any other mode
 * finishes the activity. Both search modes call setupNavigationBar after changing the flag, so the
 * bar is rebuilt from the new value.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;

public final class GroupHomeworkMemberScoreClickListener implements View.OnClickListener {

    public final int mode;

    public final GroupHomeworkMemberScoreActivity activity;

    public GroupHomeworkMemberScoreClickListener(GroupHomeworkMemberScoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                GroupHomeworkMemberScoreActivity activity = this.activity;
                View searchView = activity.searchEdit;
                // searchEdit may be null, in which case only the keyboard is hidden and the flag
                // changed.
                if (searchView != null) {
                    searchView.clearFocus();
                }

                // Hide keyboard
                activity.hideKeyboard();

                ((GroupHomeworkMemberScoreModel) activity.getViewModel()).restored = false;
                activity.setupNavigationBar();

                break;
            }
            case 1: {
                GroupHomeworkMemberScoreActivity activity = this.activity;
                ((GroupHomeworkMemberScoreModel) activity.getViewModel()).restored = true;
                activity.setupNavigationBar();

                break;
            }
            default: {
                this.activity.finish();
                break;
            }
        }
    }

}
