/*
 * Handles clicks for a LocalMEQuestionsActivity using an action code fixed at construction. Code 0
 * and any unknown code close the activity. Code 1 leaves search mode and code 2 enters it. Both
 * search codes set the view model's searchStarted flag first and then call setupActionBar.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.LocalMEQuestionsViewModel;

public final class LocalMEQuestionsClickListener implements View.OnClickListener {
    public final LocalMEQuestionsActivity activity;
    public final int action;

    public LocalMEQuestionsClickListener(final LocalMEQuestionsActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: 
                this.activity.finish();
                break;
            case 1: 
                LocalMEQuestionsActivity activity = this.activity;
                // Focus is cleared only when the search field exists, but the keyboard is hidden
                // either way.
                if (activity.searchInput != null) {
                    activity.searchInput.clearFocus();
                }
                activity.hideKeyboard();
                ((LocalMEQuestionsViewModel) activity.getViewModel()).searchStarted = false;
                // setupActionBar is called after the flag changes, so it runs with the updated
                // search state.
                activity.setupActionBar();
                break;
            case 2: 
                activity = this.activity;
                LocalMEQuestionsViewModel viewModel = (LocalMEQuestionsViewModel)activity.getViewModel();
                viewModel.searchStarted = true;
                activity.setupActionBar();
                break;
            default: 
                this.activity.finish();
                break;
        }
    }
}
