/*
 * Handles the three taps on the followers screen, chosen by mode. Mode 0 leaves search mode and
 * mode 1 enters it; both flip the view model's searchMode flag and then rebuild the navigation bar
 * from it. Any other mode closes the activity.
 */
package com.quasavo.mtestm.activity;

import com.quasavo.mtestm.viewmodel.UserFollowersViewModel;

public final class UserFollowersClickListener implements android.view.View.OnClickListener
{
    public final int mode;
    public final UserFollowersActivity activity;

    public UserFollowersClickListener(final UserFollowersActivity activity, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final android.view.View view)
    {
        if (this.mode == 0)
        {
            UserFollowersActivity activity = this.activity;
            android.view.View searchEditText = activity.searchEditText;
            // The search field may be absent, so focus is cleared only when it exists. The
            // keyboard is hidden either way.
            if (searchEditText != null)
            {
                searchEditText.clearFocus();
            }
            activity.hideKeyboard();
            ((UserFollowersViewModel)activity.getViewModel()).searchMode = false;
            // setupNavigationBar runs after the flag changes, so the bar is built for the new
            // mode. Calling it first would leave the previous mode's bar on screen.
            activity.setupNavigationBar();
        }
        else
        {
            if (this.mode == 1)
            {
                UserFollowersActivity activity = this.activity;
                ((UserFollowersViewModel)activity.getViewModel()).searchMode = true;
                activity.setupNavigationBar();
            }
            else
            {
                this.activity.finish();
            }
        }
    }
}
