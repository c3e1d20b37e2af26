package listener;

/**
 * Told through AppRegistry when a saved exam gets a new id.
 */
public interface ExamEventListener {
    void onExamIdChanged(String oldId, String newId);
}
