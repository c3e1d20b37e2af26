/*
 * Handles the send-exam screen's clicks, with the branch chosen by the mode given at construction.
 * Mode 0 shows the text cursor, mode 1 closes the screen, and mode 2 stores the typed text as the
 * title and starts sending. Any other mode opens ChooseContactsActivity through pickImageLauncher
 * and passes the current recipient ids. Sending needs a non-empty tags array and uses the view
 * model's isDownloaded flag to ignore taps while a send is already running.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.viewmodel.SendExamViewModel;

import app.async.ViewModelTask;
import app.view.SendExamView;
import app.view.BaseView;

public final class SendExamClickListener implements View.OnClickListener {
    public final int mode;
    public final SendExamActivity activity;

    public SendExamClickListener(SendExamActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SendExamActivity sendExamActivity;
        switch (this.mode) {
            case 0:
                this.activity.contentInput.setCursorVisible(true);
                return;
            case 1:
                this.activity.finish();
                return;
            case 2:
                sendExamActivity = this.activity;
                ((SendExamViewModel) sendExamActivity.getViewModel()).title = this.activity.contentInput.getText().toString();
                SendExamViewModel viewModel = (SendExamViewModel) sendExamActivity.getViewModel();
                // Set just before the task starts and not cleared in this method, so further taps
                // return here without starting a second task.
                if (viewModel.isDownloaded) {
                    return;
                }
                String[] tags = viewModel.tags;
                // With no recipients, only a toast is shown, if a view is attached, and nothing is
                // sent.
                if (tags == null || tags.length == 0) {
                    BaseView iView = viewModel.view;
                    if (iView != null) {
                        ((SendExamView) iView).toastMessage(BaseApplication.sContext.getString(2131821320));
                    }
                    return;
                }
                viewModel.isDownloaded = true;
                BaseView iView = viewModel.view;
                if (iView != null) {
                    ((SendExamView) iView).startIndicatorWithMessage();
                }
                new ViewModelTask(viewModel, 23, (short) 0).executeTask(new Void[0]);
                return;
            default:
                Intent intent = new Intent();
                sendExamActivity = this.activity;
                intent.setClass(sendExamActivity, ChooseContactsActivity.class);
                // The current tags array is passed as is, which is null when no recipients have
                // been chosen yet.
                intent.putExtra("ARG_SELECTED_CONTACTIDS", ((SendExamViewModel) sendExamActivity.getViewModel()).tags);
                this.activity.pickImageLauncher.launch(intent);
                return;
        }
    }
}
