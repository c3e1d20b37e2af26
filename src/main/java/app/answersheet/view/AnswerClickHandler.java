package app.answersheet.view;

import android.view.View;

/**
 * Click listener for FlashcardItemView. Action 0 marks the answer false and any action above 2
 * marks it true, each bracketed by reveal callbacks. Action 1 toggles whether the correct answer
 * is shown, dismisses the host and draws the host's views again.
 */
public final class AnswerClickHandler implements View.OnClickListener {
    public final FlashcardItemView owner;
    public final int action;

    public AnswerClickHandler(FlashcardItemView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                FlashcardItemView answerView = owner;
                QuestionHost host = answerView.host;
                host.onAnswerRevealStart();
                answerView.getQuestion().markFlashcardAnswer(false, answerView.getItem().answer());
                host.onAnswerRevealed();
                break;
            }
            case 1: {
                FlashcardItemView answerView = owner;
                answerView.getItem().answer().setIsCorrectAnswerShow(!answerView.getItem().answer().isCorrectAnswerShow());
                answerView.host.dismissHost();
                answerView.host.refreshView();
                break;
            }
            case 2: {
                owner.host.onAnswerRevealed();
                break;
            }
            default: {
                FlashcardItemView answerView = owner;
                QuestionHost host = answerView.host;
                host.onAnswerRevealStart();
                answerView.getQuestion().markFlashcardAnswer(true, answerView.getItem().answer());
                host.onAnswerRevealed();
                break;
            }
        }
    }
}
