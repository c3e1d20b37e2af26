package com.quasavo.mtestm.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Clears the message under an input of the export screen once the user types in it: mode 0 the
 * file name, mode 1 the password.
 */
public final class ExportDataTextWatcher implements TextWatcher {
    public final ExportDataActivity activity;
    public final int mode;

    public ExportDataTextWatcher(ExportDataActivity exportDataActivity, int i) {
        this.activity = exportDataActivity;
        this.mode = i;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.mode == 0) {
            this.activity.fileNameLabel.setText("");
            this.activity.fileNameLabel.setVisibility(View.GONE);
        } else {
            this.activity.passwordLabel.setText("");
            this.activity.passwordLabel.setVisibility(View.GONE);
        }
    }
}
