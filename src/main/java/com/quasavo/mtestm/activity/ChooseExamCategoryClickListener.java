/*
 * Handles a click by mode. In mode 0, when the view model's selectedIndex is nonzero, it copies
 * page into selectedIndex and nextCursor into lastQuery and starts a ServerActionTask with code 3.
 * When selectedIndex is 0, and for every other mode, it sets RESULT_CANCELED with the activity's
 * own intent and finishes.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.view.View;

import app.async.ServerActionTask;

import com.quasavo.mtestm.viewmodel.ChooseExamCategoryViewModel;

public final class ChooseExamCategoryClickListener implements View.OnClickListener {
    public final int mode;
    public final ChooseExamCategoryActivity activity;
    public ChooseExamCategoryClickListener(ChooseExamCategoryActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode){
        case 0:
        if((((ChooseExamCategoryViewModel) this.activity.getViewModel()).selectedIndex != 0)){
            ((ChooseExamCategoryViewModel) this.activity.getViewModel()).selectedIndex =
                    ((ChooseExamCategoryViewModel) this.activity.getViewModel()).page;
            ((ChooseExamCategoryViewModel) this.activity.getViewModel()).lastQuery =
                    ((ChooseExamCategoryViewModel) this.activity.getViewModel()).nextCursor;
            // Both assignments come before the task is created, so the view model it receives
            // already holds the new values.
            new ServerActionTask(((ChooseExamCategoryViewModel) this.activity.getViewModel()), 3).execute();

        } else {
            this.activity.setResult(Activity.RESULT_CANCELED, this.activity.getIntent());
            this.activity.finish();
        }
        break;
        default:
        this.activity.setResult(Activity.RESULT_CANCELED, this.activity.getIntent());
        this.activity.finish();
        }
    }
}
