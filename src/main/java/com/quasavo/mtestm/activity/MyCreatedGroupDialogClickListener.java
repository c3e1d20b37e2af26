/*
 * Handles the confirm button of the group screen's two dialogs: actionId 0 starts
 * MyCreatedGroupTask in mode 1, and any other id starts it in mode 2. Both paths skip when the
 * view model is already loading and set loading before executing, so a second tap during a running
 * task is ignored. The clicked button index is not used.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;

import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;

import app.task2.MyCreatedGroupTask;

public final class MyCreatedGroupDialogClickListener implements DialogInterface.OnClickListener {

    public final int actionId;
    public final MyCreatedGroupActivity activity;

    public MyCreatedGroupDialogClickListener(MyCreatedGroupActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (actionId) {
            case 0:
                MyCreatedGroupViewModel myCreatedGroupViewModel = (MyCreatedGroupViewModel) activity.getViewModel();
                if (myCreatedGroupViewModel.loading) { break; }
                myCreatedGroupViewModel.loading = true;
                new MyCreatedGroupTask(myCreatedGroupViewModel, 1).execute(new Void[0]);
                break;
            default:
                MyCreatedGroupViewModel myCreatedGroupViewModel2 = (MyCreatedGroupViewModel) activity.getViewModel();
                if (myCreatedGroupViewModel2.loading) { break; }
                myCreatedGroupViewModel2.loading = true;
                new MyCreatedGroupTask(myCreatedGroupViewModel2, 2).execute(new Void[0]);
                break;
        }
    }
}
