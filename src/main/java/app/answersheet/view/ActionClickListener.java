/*
 * Routes a tap on one of the action bar's icons or labels to the matching handler on its
 * QuestionActionBar. The action code picks the handler, and each pair of codes shares one handler.
 */
package app.answersheet.view;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final QuestionActionBar owner;

    public ActionClickListener(QuestionActionBar owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Codes come in pairs, icon then label: 0 and 1 toggle wrong, 2 and 3 toggle favorited, 4
        // and 5 open the note editor, and 6 and every other value toggle mastered.
        switch (this.action) {
            case 0:
                this.owner.toggleWrong();
                break;
            case 1:
                this.owner.toggleWrong();
                break;
            case 2:
                this.owner.toggleFavorited();
                break;
            case 3:
                this.owner.toggleFavorited();
                break;
            case 4:
                this.owner.openNoteEditor();
                break;
            case 5:
                this.owner.openNoteEditor();
                break;
            case 6:
                this.owner.toggleMastered();
                break;
            default:
                this.owner.toggleMastered();
                break;
        }
    }
}
