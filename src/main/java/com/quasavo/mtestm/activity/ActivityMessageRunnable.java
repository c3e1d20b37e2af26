/*
 * Carries one deferred UI message for a BaseActivity and, when run, picks how to show it by
 * actionId: 0 shows a wait dialog, 1 a short toast, 2 a long toast, and any other value a progress
 * dialog.
 */
package com.quasavo.mtestm.activity;

import android.widget.Toast;

public final class ActivityMessageRunnable implements Runnable {

    public final int actionId;
    public final BaseActivity activity;
    public final String message;

    public ActivityMessageRunnable(BaseActivity activity, String message, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                BaseActivity.showWaitDialog(activity, message);
                break;
            case 1:
                // String.valueOf turns a null message into the text "null" instead of failing.
                Toast.makeText(activity.getApplicationContext(), String.valueOf(message), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity.getApplicationContext(), String.valueOf(message), Toast.LENGTH_LONG).show();
                break;
            default:
                BaseActivity.showProgressDialog(activity, message);
                break;
        }
    }
}
