package answerlist;

/**
 * What the answer-list panel (presenter.AnswerPresenter) asks of its exam-detail screen: open,
 * delete, recover or clear answers, switch between the answers and the recycle bin, and fold the
 * panel.
 */
public interface ExamAnswerActions {
    void onAnswerSelected(int position);

    void deleteAnswer(String answerId);

    void recoverAnswer(String answerId);

    void clearAnswers();

    /** The recycle bin is full. */
    void showTrashLimitRemind();

    /** Folds or unfolds the panel. */
    void onDismissed();

    void setShowAnswersFlag(boolean show);

    /** True shows the recycle bin, false the answers. */
    void setAnswerMode(boolean showRecycle);

    String getString(int resId);
}
