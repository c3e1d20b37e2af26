/*
 * Handles the search screen's buttons by action code. Actions 0 and the default branch both finish
 * the activity. Action 1 clears focus from the search field, hides the keyboard, sets hasRestored
 * to false and rebuilds the search bar. Action 2 sets hasRestored to true and rebuilds the bar
 * without touching focus or the keyboard. In both rebuild paths the flag is written before
 * setupSearchBar is called.
 */
package app.udb.listeners;

import android.view.View;

import com.quasavo.mtestm.activity.udb.UDBSearchQuestionActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBSearchQuestionViewModel;

public final class SearchQuestionClickListener implements View.OnClickListener {
    public final UDBSearchQuestionActivity activity;
    public final int action;

    public SearchQuestionClickListener(UDBSearchQuestionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                UDBSearchQuestionActivity activity3 = activity;
                {
                    // searchEdit can be null, in which case clearing focus is skipped but the
                    // keyboard is still hidden.
                    View searchEdit = activity3.searchEdit;
                    if (searchEdit != null) {
                        searchEdit.clearFocus();
                    }
                }
                activity3.hideKeyboard();
                UDBSearchQuestionViewModel viewModel = (UDBSearchQuestionViewModel) activity3.getViewModel();
                {
                    // Written before setupSearchBar runs so the rebuild sees the new value.
                    viewModel.hasRestored = false;
                    activity3.setupSearchBar();
                }
                return;
            case 2:
                UDBSearchQuestionActivity activity1 = activity;
                {
                    UDBSearchQuestionViewModel viewModel1 = (UDBSearchQuestionViewModel) activity1.getViewModel();
                    {
                        viewModel1.hasRestored = true;
                        activity1.setupSearchBar();
                    }
                }
                return;
            default:
                // Any action outside 0 to 2 closes the screen, the same as action 0.
                activity1 = activity;
                {
                    activity1.finish();
                }
        }
    }
}
