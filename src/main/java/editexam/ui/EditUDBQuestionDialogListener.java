package editexam.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditUDBQuestionViewModel;

/**
 * One listener class serves two dialog buttons. Kind 0 discards the edits, and any other kind
 * removes the current question through the view model.
 */
public final class EditUDBQuestionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditUDBQuestionActivity activity;

    public EditUDBQuestionDialogListener(EditUDBQuestionActivity editUDBQuestionActivity, int i) {
        this.kind = i;
        this.activity = editUDBQuestionActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                // leave without keeping the changes
                Activity host = this.activity;
                // The launching intent is passed back as the result data.
                host.setResult(Activity.RESULT_CANCELED, host.getIntent());
                host.finish();
                return;
            }
            default:
                ((EditUDBQuestionViewModel) this.activity.viewModelHolder.getViewModel()).removeQuestion();
                return;
        }
    }
}
