package listener;

/**
 * The main screen, whose unread badge AppRegistry event 9 updates.
 */
public interface MainActivityListener {
}
