/*
 * Handles the follows list's buttons: 0 leaves search mode, clearing focus from the search box
 * when it exists and hiding the keyboard; 1 enters search mode; and any other value closes the
 * screen. Both mode changes set searchMode before calling setupNavigationBar, so the bar is
 * rebuilt for the new mode.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.UserFollowsViewModel;

public final class UserFollowsClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final UserFollowsActivity activity;

    public UserFollowsClickListener(UserFollowsActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionIndex) {
        case 0:
        {
            UserFollowsActivity userFollowsActivity = this.activity;
            // searchEditText may be null, and the keyboard is hidden whether it is or not.
            if (userFollowsActivity.searchEditText != null) {
                userFollowsActivity.searchEditText.clearFocus();
            }
            userFollowsActivity.hideKeyboard();
            UserFollowsViewModel viewModel = userFollowsActivity.getViewModel();
            viewModel.searchMode = false;
            this.activity.setupNavigationBar();
        }
        break;
        case 1:
        {
            UserFollowsViewModel viewModel = this.activity.getViewModel();
            viewModel.searchMode = true;
            this.activity.setupNavigationBar();
        }
        break;
        default:
            this.activity.finish();
            break;
        }
    }
}
