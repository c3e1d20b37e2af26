/*
 * Keeps a length counter beside three inputs of the import save screen: mode 0 the name against
 * 80, mode 1 the description against 500, any other the note against 200. Only onTextChanged acts;
 * the before and after callbacks do nothing.
 */
package com.quasavo.mtestm.activity;

import android.text.Editable;
import android.text.TextWatcher;

import app.dispatch.LayoutUtil;

public final class ImportSaveExamTextWatcher implements TextWatcher {
    public final int mode;
    public final ImportSaveExamActivity activity;

    public ImportSaveExamTextWatcher(ImportSaveExamActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
            }
            case 1: {
            }
            case 2: {
            }
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (this.mode) {
            case 0: {
            }
            case 1: {
            }
            case 2: {
            }
        }
    }

    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        switch (this.mode) {
            case 0: {
                // The count is the length of the whole current text after each edit, so 12
                // characters is passed with "/80" to the name label.
                LayoutUtil.setCountText(charSequence.length(), "/80", this.activity.nameLabel);
                return;
            }
            case 1: {
                LayoutUtil.setCountText(charSequence.length(), "/500", this.activity.descriptionLabel);
                return;
            }
            default: {
                LayoutUtil.setCountText(charSequence.length(), "/200", this.activity.noteLabel);
                return;
            }
        }
    }
}
