/*
 * Keeps the character counters on the exam edit form up to date. Each instance is tied to one text
 * field by its mode. On every text change it passes the new length, a fixed limit suffix and the
 * matching counter view on UpdateExamActivity to LayoutUtil.showCounter.
 */
package com.quasavo.mtestm.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.dispatch.LayoutUtil;

import java.util.Locale;

public final class ExamLengthWatcher implements TextWatcher {
    /**
     * Selects the field. 0 is the title, 1 is the description, and any other value is the note;
     * UpdateExamActivity passes 0, 1 and 2.
     */
    public final int mode;
    public final UpdateExamActivity activity;

    public ExamLengthWatcher(UpdateExamActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private final void afterTitleChanged(Editable s) {}

    private final void afterDescriptionChanged(Editable s) {}

    private final void afterNoteChanged(Editable s) {}

    private final void onTitleChanged(int start, int before, int count, CharSequence s) {}

    private final void onDescriptionChanged(int start, int before, int count, CharSequence s) {}

    private final void onNoteChanged(int start, int before, int count, CharSequence s) {}

    // Only onTextChanged updates the counters.
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The limit suffixes match the LengthFilter caps that UpdateExamActivity sets: 80 for the
        // title and 500 for the description and note. So a 12-character title passes 12 and "/80",
        // and the length can never exceed the number in its suffix.
        switch (mode) {
            case 0: {
                int length = s.length();
                Locale locale = Locale.US;
                String limit = "/80";
                LayoutUtil.showCounter(length, limit, activity.titleCounter);
                break;
            }
            case 1: {
                int length = s.length();
                Locale locale = Locale.US;
                String limit = "/500";
                LayoutUtil.showCounter(length, limit, activity.descCounter);
                break;
            }
            default: {
                int length = s.length();
                String limit = "/500";
                LayoutUtil.showCounter(length, limit, activity.noteCounter);
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
