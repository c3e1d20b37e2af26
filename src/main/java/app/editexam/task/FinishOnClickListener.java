/*
 * Dialog button listener that finishes the edit screen held by a LoadExamTask's view model; both
 * switch branches call finish.
 */
package app.editexam.task;

import android.content.DialogInterface;

import app.ui.EditExamIndicatorView;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final LoadExamTask owner;

    public FinishOnClickListener(LoadExamTask owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Switches on the code given at construction, not on the dialog's own which argument.
        switch (this.which) {
            case 0:
                ((EditExamIndicatorView) owner.viewModel.view).finish();
                break;
            default:
                ((EditExamIndicatorView) owner.viewModel.view).finish();
                break;
        }
    }
}
