/*
 * Dialog button handler that closes the server exam detail screen by calling finish on the view
 * held by the given task's view model.
 */
package app.task2;

import android.content.DialogInterface;

import app.view.ServerExamDetailView;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ServerExamDetailTask task;

    public FinishOnClickListener(ServerExamDetailTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 and every other kind take the same path, so any button closes the screen.
        switch(this.kind) {
            case 0: {
                ((ServerExamDetailView)this.task.viewModel.view).finish();
                break;
            }
            default: {
                ((ServerExamDetailView)this.task.viewModel.view).finish();
                break;
            }
        }
    }
}
