/*
 * Click handler for the created-group member screen. Mode 0 clears the search field's focus, hides
 * the keyboard and turns searchMode off; mode 1 turns searchMode on; any other mode finishes the
 * activity. Both search modes call setupNavigationBar afterwards, so the bar reflects the new
 * searchMode value. The shape matches the homework member score listener, with searchMode in place
 * of restored.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.view.View;

import com.quasavo.mtestm.viewmodel.MyCreatedGroupMemberViewModel;

public final class MyCreatedGroupMemberClickListener implements View.OnClickListener {

    public final int mode;

    public final MyCreatedGroupMemberActivity activity;

    public MyCreatedGroupMemberClickListener(MyCreatedGroupMemberActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                MyCreatedGroupMemberActivity activity = this.activity;
                View searchView = activity.searchEditText;
                // searchEditText may be null, in which case only the keyboard is hidden and the
                // flag changed.
                if (searchView != null) {
                    searchView.clearFocus();
                }

                // Hide keyboard
                activity.hideKeyboard();

                ((MyCreatedGroupMemberViewModel) activity.getViewModel()).searchMode = false;
                activity.setupNavigationBar();

                break;
            }
            case 1: {
                MyCreatedGroupMemberActivity activity = this.activity;
                ((MyCreatedGroupMemberViewModel) activity.getViewModel()).searchMode = true;
                activity.setupNavigationBar();

                break;
            }
            default: {
                MyCreatedGroupMemberActivity activity = this.activity;
                // RESULT_OK is set only when the members changed (dataChanged). Otherwise no result is
                // set here before finishing.
                if (((MyCreatedGroupMemberViewModel) activity.getViewModel()).dataChanged) {
                    activity.setResult(Activity.RESULT_OK);
                }
                activity.finish();
                break;
            }
        }
    }

}
