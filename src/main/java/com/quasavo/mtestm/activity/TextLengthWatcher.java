/*
 * Updates the character counters of the exam-upload form as the user types, with one watcher
 * instance per input chosen by mode. Only onTextChanged does work: it passes the whole current
 * text length and a fixed limit suffix to LayoutUtil.setCountText for one of the activity's four
 * counters. beforeTextChanged and afterTextChanged dispatch by mode to private hooks that have
 * empty bodies.
 */
package com.quasavo.mtestm.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.Locale;

import app.dispatch.LayoutUtil;

public final class TextLengthWatcher implements TextWatcher
{
    /**
     * Values 0, 1 and 2 are matched exactly. In onTextChanged every other value falls to the
     * fourth counter, while the before/after dispatch does nothing for values outside 0 to 3.
     */
    public final int mode;
    public final UploadExamActivity activity;

    public TextLengthWatcher(final UploadExamActivity activity, final int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    private void onAfterTextChangedA(final Editable p1)
    {
    }

    private void onAfterTextChangedB(Editable s) {}

    private void onAfterTextChangedC(Editable s) {}

    private void onAfterTextChangedD(Editable s) {}

    private void onBeforeTextChangedA(int start, int count, int after, CharSequence s) {}

    private void onBeforeTextChangedB(int start, int count, int after, CharSequence s) {}

    private void onBeforeTextChangedC(int start, int count, int after, CharSequence s) {}

    private void onBeforeTextChangedD(int start, int count, int after, CharSequence s) {}

    /**
     * Each branch reaches an empty hook, so for every mode this callback leaves the text and the
     * counters unchanged.
     */
    @Override
    public final void afterTextChanged(final Editable s)
    {
        if (mode == 0)
        {
            onAfterTextChangedA(s);
        }
        else if (mode == 1)
        {
            onAfterTextChangedB(s);
        }
        else if (mode == 2)
        {
            onAfterTextChangedC(s);
        }
        else if (mode == 3)
        {
            onAfterTextChangedD(s);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (mode == 0)
        {
            onBeforeTextChangedA(start, count, after, s);
        }
        else if (mode == 1)
        {
            onBeforeTextChangedB(start, count, after, s);
        }
        else if (mode == 2)
        {
            onBeforeTextChangedC(start, count, after, s);
        }
        else if (mode == 3)
        {
            onBeforeTextChangedD(start, count, after, s);
        }
    }

    /**
     * The count comes from s.length(), which is the length of the whole current text rather than
     * of the edited span. Pasting and deleting therefore both give the correct total.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after)
    {
        if (this.mode == 0)
        {
            // Example: with 12 characters in the title field, setCountText receives 12, "/80" and
            // titleCounter.
            int length = s.length();
            String format = "/80";
            LayoutUtil.setCountText(length, format, this.activity.titleCounter);
        }
        else if (this.mode == 1)
        {
            // The description counter uses the suffix "/500" and the note counter uses "/200".
            int length = s.length();
            final String format = "/500";
            final Locale us = Locale.US;
            LayoutUtil.setCountText(length, format, this.activity.descCounter);
        }
        else if (this.mode == 2)
        {
            int length = s.length();
            final String format = "/200";
            final Locale us = Locale.US;
            LayoutUtil.setCountText(length, format, this.activity.noteCounter);
        }
        else
        {
            // The fourth counter, extraCounter, also uses "/500". It receives any mode other than
            // 0, 1 or 2.
            int length = s.length();
            final String format = "/500";
            final Locale us = Locale.US;
            LayoutUtil.setCountText(length, format, this.activity.extraCounter);
        }
    }
}
