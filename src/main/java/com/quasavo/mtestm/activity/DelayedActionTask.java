/*
 * Runs one delayed action from a timer. For an EditText it asks the input method service to show
 * the soft keyboard; otherwise it sends an empty message through the handler held in target.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

import app.picker.PickerMessageHandler;

public final class DelayedActionTask extends TimerTask {

    public final int mode;

    /**
     * Holds either the EditText (mode 0) or the handler object (mode 1). run casts it according to
     * mode.
     */
    public final Object target;

    public DelayedActionTask(EditText editText) {
        this.mode = 0;
        this.target = editText;
    }

    public DelayedActionTask(PickerMessageHandler pickerMessageHandler) {
        this.mode = 1;
        this.target = pickerMessageHandler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                EditText editText = (EditText) target;
                // Returns early when the field or its context is null, because the system service
                // lookup needs a context.
                if (editText == null || editText.getContext() == null) {
                    return;
                }
                ((InputMethodManager) editText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                break;
            }
            default: {
                Handler handler = (Handler) target;
                handler.sendMessage(handler.obtainMessage());
                break;
            }
        }
    }

}
