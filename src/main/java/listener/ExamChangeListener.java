package listener;

/**
 * Told through AppRegistry (event 0) when the shared exam list changed.
 */
public interface ExamChangeListener {
    void onExamChanged();
}
