/*
 * Deferred dialog cleanup for a BaseActivity: actionId 0 clears only the wait dialogs, and every
 * other value dismisses all of the activity's dialogs.
 */
package com.quasavo.mtestm.activity;

public final class ActivityRunnable implements Runnable {

    public final int actionId;
    public final BaseActivity activity;

    public ActivityRunnable(BaseActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                BaseActivity.clearWaitDialogs(activity);
                break;
            default:
                BaseActivity.dismissAllDialogs(activity);
                break;
        }
    }
}
