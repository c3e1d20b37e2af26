/*
 * Handles the member exam answer screen's buttons: 0 leaves the changed state by clearing search
 * focus, hiding the keyboard and setting dataChanged false; 1 closes the screen; and any other
 * value sets dataChanged true. Each flag change is followed by setupActionBar, so the bar is
 * rebuilt after the flag is updated.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.MemberExamAnswerViewModel;

public final class MemberExamAnswerClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final MemberExamAnswerActivity activity;

    public MemberExamAnswerClickListener(MemberExamAnswerActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.actionIndex) {
        case 0:
        {
            MemberExamAnswerActivity memberExamAnswerActivity = this.activity;
            // searchInput may be null, so focus is cleared only when it exists; the keyboard is
            // hidden either way.
            if (memberExamAnswerActivity.searchInput != null) {
                memberExamAnswerActivity.searchInput.clearFocus();
            }
            memberExamAnswerActivity.hideKeyboard();
            MemberExamAnswerViewModel viewModel = memberExamAnswerActivity.getViewModel();
            viewModel.dataChanged = false;
            this.activity.setupActionBar();
        }
        break;
        case 1:
            this.activity.finish();
            break;
        default:
        {
            MemberExamAnswerViewModel viewModel = this.activity.getViewModel();
            // The flag is set before setupActionBar runs, as in case 0.
            viewModel.dataChanged = true;
            this.activity.setupActionBar();
        }
        break;
        }
    }
}
