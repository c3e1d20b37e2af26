/*
 * Runs one of three deferred steps on an export screen: scroll to the file-name label, scroll to
 * the password label, or finish the activity. The action code is fixed at construction.
 */
package com.quasavo.mtestm.activity;

public final class ExportScrollRunnable implements Runnable {
    public final int action;
    public final ExportDataActivity activity;

    public ExportScrollRunnable(ExportDataActivity exportDataActivity, int i) {
        this.action = i;
        this.activity = exportDataActivity;
    }

    @Override
    public final void run() {
        ExportDataActivity exportDataActivity;
        int top;
        switch (this.action) {
            case 0:
                exportDataActivity = this.activity;
                // The 20-pixel offset leaves a margin above the label. For example, a label top of
                // 500 scrolls to y 480.
                top = exportDataActivity.fileNameLabel.getTop() - 20;
                exportDataActivity.scrollView.smoothScrollTo(0, top);
                return;
            case 1:
                exportDataActivity = this.activity;
                top = exportDataActivity.passwordLabel.getTop() - 20;
                exportDataActivity.scrollView.smoothScrollTo(0, top);
                return;
            default:
                // Every code other than 0 and 1 closes the screen.
                this.activity.finish();
                return;
        }
    }
}
