/*
 * Handles clicks on the group-notice creation screen, with the int given at construction choosing
 * the action. Action 0 hands control to the activity's saveNoticeOrExit. Every other value copies
 * the title, content and published checkbox into the view model, then starts background task 9.
 * The task does not start if the view model's isNotified flag is already set.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.view.CreateGroupNoticeView;
import app.view.BaseView;
import app.async.ViewModelTask;

import com.quasavo.mtestm.viewmodel.CreateGroupNoticeViewModel;

public final class CreateGroupNoticeClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 saves or exits, and any other value, not only 1, takes the
     * upload path.
     */
    public final int action;
    public final CreateGroupNoticeActivity activity;

    public CreateGroupNoticeClickListener(CreateGroupNoticeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                activity.saveNoticeOrExit();
                return;
            }
            case 1:
            default: {
                CreateGroupNoticeActivity activity = this.activity;
                CreateGroupNoticeViewModel vm = (CreateGroupNoticeViewModel) activity.getViewModel();
                // The inputs are copied into the view model on every click, even when the upload
                // below is skipped.
                vm.noticeTitle = activity.noticeTitleInput.getText().toString();
                vm.noticeContent = activity.noticeContentInput.getText().toString();
                vm.isPublished = activity.noticeCheckBox.isChecked();
                // upload only once while a request is pending
                if (!vm.isNotified) {
                    // The flag is set before the indicator and task start, so a second tap while
                    // the task is running only refreshes the copied fields.
                    vm.isNotified = true;
                    BaseView callback = vm.view;
                    if (callback != null) {
                        ((CreateGroupNoticeView) callback).startIndicatorWithMessage();
                    }
                    new ViewModelTask(vm, 9, (byte) 0).execute(new Void[0]);
                }
                return;
            }
        }
    }
}
