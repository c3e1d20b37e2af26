package listener;

/**
 * Told through AppRegistry when a local exam is added or removed.
 */
public interface LocalExamListener {
    void onLocalExamAdded(String id);

    void onLocalExamRemoved(String id);
}
