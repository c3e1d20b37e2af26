package com.quasavo.mtestm.activity;

import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ExportDataViewModel;

import app.feedback.MultiPurposeTask;

/**
 * Clicks of the export screen. 0 closes it. 1 exports a backup file protected by the password,
 * which must have at least 8 characters. 2 exports the backup file without a password. An empty
 * file name or a short password shows its message under the input and scrolls to it.
 */
public final class ExportDataClickListener implements View.OnClickListener {
    public static final int MIN_PASSWORD_LENGTH = 8;

    public final ExportDataActivity activity;
    public final int mode;

    public ExportDataClickListener(ExportDataActivity exportDataActivity, int i) {
        this.activity = exportDataActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            this.activity.finish();
            return;
        }
        ExportDataActivity act = this.activity;
        act.hideKeyboard();
        String fileName = act.fileNameInput.getText().toString().trim();
        if (fileName.length() == 0) {
            act.fileNameLabel.setText(act.getString(R.string.folder_name_is_empty));
            act.fileNameLabel.setVisibility(View.VISIBLE);
            act.handler.post(new ExportScrollRunnable(act, 0));
            return;
        }
        String password = "";
        if (this.mode == 1) {
            password = act.passwordInput.getText().toString();
            if (password.length() < MIN_PASSWORD_LENGTH) {
                act.passwordLabel.setText(String.format(act.getString(R.string.exam_exp_pw_hint_label), MIN_PASSWORD_LENGTH));
                act.passwordLabel.setVisibility(View.VISIBLE);
                act.handler.post(new ExportScrollRunnable(act, 1));
                return;
            }
        }
        ExportDataViewModel viewModel = act.getViewModel();
        // started is cleared by the task when it is done, so a second tap meanwhile does nothing.
        if (viewModel.started) {
            return;
        }
        viewModel.started = true;
        act.startIndicatorWithMessage();
        new MultiPurposeTask(viewModel, fileName, password).executeTask(new Void[0]);
    }
}
