/*
 * Handles clicks on HWQuestionMemberScoreActivity, where $mode leaves edit mode (0), enters it (1)
 * or closes the screen (any other value). The editing flag lives on the view model, and
 * setupActionBar runs after each change so the bar is rebuilt from the new state.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;

public final class HWScoreClickListener implements View.OnClickListener {
    public final int $mode;
    public final HWQuestionMemberScoreActivity activity;

    public HWScoreClickListener(HWQuestionMemberScoreActivity activity, int mode) {
        $mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch ($mode) {
            case 0: {
                HWQuestionMemberScoreActivity act = activity;
                View sf = act.searchEditText;
                // Focus is cleared and the keyboard hidden before leaving edit mode, so no input
                // stays active once the bar changes; a null search field is skipped.
                if (sf != null) sf.clearFocus();
                act.hideKeyboard();
                HWQuestionMemberScoreVM vm = (HWQuestionMemberScoreVM) act.getViewModel();
                vm.editing = false;
                act.setupActionBar();
                break;
            }
            case 1: {
                HWQuestionMemberScoreActivity act = activity;
                HWQuestionMemberScoreVM vm = (HWQuestionMemberScoreVM) act.getViewModel();
                vm.editing = true;
                act.setupActionBar();
                break;
            }
            default: {
                activity.finish();
                break;
            }
        }
    }
}
