package adapter;

/**
 * The question-choosing screen: the number of random questions taken from a row changed. That is
 * the row's value, so the row's onRowChanged reports it here.
 */
public interface QuestionSelectionCallback extends RowEventListener, ChooseQuestionHost {
    void onRandomCountChanged(int rowIndex, int randomCount);

    @Override
    default void onRowChanged(int position, int value) {
        onRandomCountChanged(position, value);
    }
}
