/*
 * Handles clicks on MyJoinedGroupMemberActivity. Mode 0 clears search focus, hides the keyboard
 * and sets the view model's memberFlag to false. Mode 1 sets memberFlag to true, and any other
 * mode closes the screen. Both flag changes call setupNavigationBar afterwards, so the bar is
 * rebuilt from the new value.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.MyJoinedGroupMemberViewModel;

public final class JoinedGroupMemberClickListener implements View.OnClickListener {
    public final int $mode;
    public final MyJoinedGroupMemberActivity activity;

    public JoinedGroupMemberClickListener(MyJoinedGroupMemberActivity activity, int mode) {
        $mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch ($mode) {
            case 0: {
                MyJoinedGroupMemberActivity act = activity;
                View searchField = act.searchEditText;
                // The search field may be null here; hideKeyboard still runs either way.
                if (searchField != null) {
                    searchField.clearFocus();
                }
                act.hideKeyboard();
                MyJoinedGroupMemberViewModel vm = (MyJoinedGroupMemberViewModel) act.getViewModel();
                vm.memberFlag = false;
                act.setupNavigationBar();
                break;
            }
            case 1: {
                MyJoinedGroupMemberActivity act = activity;
                MyJoinedGroupMemberViewModel vm = (MyJoinedGroupMemberViewModel) act.getViewModel();
                vm.memberFlag = true;
                act.setupNavigationBar();
                break;
            }
            default: {
                activity.finish();
                break;
            }
        }
    }
}
