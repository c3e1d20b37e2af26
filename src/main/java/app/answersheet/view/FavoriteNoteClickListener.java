/*
 * Forwards a click to the QuestionToolbar given at construction, choosing the call by the stored
 * action code: 0 and 1 both call toggleFavorite, while 2 and every other value call openNote.
 */
package app.answersheet.view;

import android.view.View;

public final class FavoriteNoteClickListener implements View.OnClickListener {
    public final int action;
    public final QuestionToolbar mBase;

    public FavoriteNoteClickListener(QuestionToolbar questionToolbar, int action) {
        this.action = action;
        this.mBase = questionToolbar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.mBase.toggleFavorite();
                return;
            case 1:
                this.mBase.toggleFavorite();
                return;
            case 2:
                this.mBase.openNote();
                return;
            default:
                this.mBase.openNote();
                return;
        }
    }
}
