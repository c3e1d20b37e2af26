/*
 * Handles the toolbar's hint and reveal buttons. Modes 0 and 2 flag the item as hinted, reload it
 * in the answer sheet and refresh the host. Mode 1 and any other value call the answer's
 * seenAnswer between the host's reveal-start and revealed callbacks.
 */
package app.answersheet.view;

import android.view.View;

public final class HintAnswerClickListener implements View.OnClickListener {
    public final int mode;
    public final QuestionToolbar owner;
    public HintAnswerClickListener(QuestionToolbar owner, int mode) { this.mode = mode; this.owner = owner; }
    @Override public void onClick(View vClicked) {
        QuestionToolbar This = this.owner;
        switch (mode) {

            case 0: // give a hint
            case 2:
                This.getItem().setIsGivenHint(true);
                This.answerSheet.reloadItem(This.indexPath);
                This.host.refreshView();
                break;

            case 1: // reveal the answer
            default:
                This.host.onAnswerRevealStart();
                This.getItem().answer().seenAnswer();
                This.host.onAnswerRevealed();
                break;
        }
    }
}
