package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;

/**
 * Navigation bar clicks of the question member score screen. Mode 0 leaves search, mode 1 enters
 * it, and any other value closes the screen.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int mode;

    public final HWQuestionMemberScoreActivity activity;

    public NavigationClickListener(HWQuestionMemberScoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                HWQuestionMemberScoreActivity activity = this.activity;
                if (activity.searchEditText != null) {
                    activity.searchEditText.clearFocus();
                }
                activity.hideKeyboard();
                ((HWQuestionMemberScoreVM) activity.getViewModel()).editing = false;
                // The bar is rebuilt after the flag changes so it shows the titled bar again.
                activity.setupActionBar();
                break;
            }
            case 1: {
                ((HWQuestionMemberScoreVM) this.activity.getViewModel()).editing = true;
                this.activity.setupActionBar();
                break;
            }
            default: {
                this.activity.finish();
                break;
            }
        }
    }
}
