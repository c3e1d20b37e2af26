package listener;

/**
 * Told through AppRegistry when the app goes to the background (event 5) or comes back (event 4).
 */
public interface AdListener {
    void onListenerFromFrontToBack();

    void onListenerFromBackToFront();
}
