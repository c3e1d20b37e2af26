/*
 * Dialog button handler that closes the view bound to a question-choosing view model.
 */
package app.async;

import android.content.DialogInterface;

import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionViewModel;

import app.udb.ChooseQuestionView;

public final class QuestionDialogClickListener implements DialogInterface.OnClickListener {

    public final UDBChooseQuestionViewModel model;
    public final int kind;

    public QuestionDialogClickListener(UDBChooseQuestionViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both kinds call finish() on the same view, so kind does not change the outcome;
        // model.view is cast and used with no null check, so it must be attached.
        switch (this.kind) {
            case 0:

                ((ChooseQuestionView) this.model.view).finish();
                return;
            default:

                ((ChooseQuestionView) this.model.view).finish();
                return;
        }
    }
}
