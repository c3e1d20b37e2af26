package listener;

/**
 * Answer-sheet screens registered in AppRegistry; event 15 sets up their page turning again.
 */
public interface PendingCallback {
}
