/*
 * Handles taps in ImportDataActivity: modes 0 and 1 both close the activity. Any other mode hides
 * the keyboard and shows an alert with title, message and one button, whose action goes to
 * DialogActionListener 19.
 */
package com.quasavo.mtestm.activity;

import android.view.View;

import app.feedback.DialogActionListener;

public final class ImportDataClickListener implements View.OnClickListener {
    public final ImportDataActivity activity;

    /**
     * Fixed at construction; it chooses the branch in onClick.
     */
    public final int mode;

    public ImportDataClickListener(ImportDataActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImportDataActivity context = this.activity;
        switch (mode) {
            case 0: {
                context.finish();
                break;
            }
            case 1: {
                context.finish();
                break;
            }
            default: {
                context.hideKeyboard();
                context.alertMessage(context.getString(2131821018),
                        context.getString(2131821015),
                        context.getString(2131820684),
                        new DialogActionListener(19, context));
            }
        }
    }
}
