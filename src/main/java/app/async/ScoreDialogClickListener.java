/*
 * Dialog button handler that closes the item list view bound to a question-score view model.
 */
package app.async;

import android.content.DialogInterface;

import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionScoreVM;

import app.view.ItemListView;

public final class ScoreDialogClickListener implements DialogInterface.OnClickListener {

    public final UDBChooseQuestionScoreVM model;
    public final int kind;

    public ScoreDialogClickListener(UDBChooseQuestionScoreVM model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each kind calls finish() the same way; model.view is used without a null check, so it
        // must be attached when a button is pressed.
        switch (this.kind) {
            case 0:

                ((ItemListView) this.model.view).finish();
                return;
            default:

                ((ItemListView) this.model.view).finish();
                return;
        }
    }
}
