package adapter;

/**
 * The question-choosing screen: the number of random questions taken from a row changed.
 */
public interface QuestionSelectionCallback {
    void onRandomCountChanged(int rowIndex, int randomCount);
}
