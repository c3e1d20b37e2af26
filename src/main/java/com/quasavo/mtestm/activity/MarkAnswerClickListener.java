/*
 * Handles taps on the homework marking screen: action 0 starts a server task on the view model
 * once, and any other action closes the screen.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.async.ServerActionTask;
import views.CreatedHWMarkAnswerView;

import com.quasavo.mtestm.viewmodel.CreatedHWMarkAnswerVM;

public final class MarkAnswerClickListener implements View.OnClickListener {
    public final int action;
    public final CreatedHWMarkAnswerActivity activity;

    public MarkAnswerClickListener(CreatedHWMarkAnswerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                CreatedHWMarkAnswerVM vm = (CreatedHWMarkAnswerVM) activity.getViewModel();
                if (!vm.loaded) {
                    // Setting loaded before the task starts makes later taps do nothing, so this
                    // listener never starts a second task. The progress indicator appears only
                    // when a view is attached.
                    vm.loaded = true;
                    if (vm.view != null) {
                        ((CreatedHWMarkAnswerView) vm.view).startIndicatorWithMessage();
                    }
                    new ServerActionTask(4, vm).start(new Void[0]);
                }
                break;
            default:
                activity.finish();
        }
    }

}
