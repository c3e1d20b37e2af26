package listener;

/**
 * Told through AppRegistry (event 7) to reset its state.
 */
public interface ResetListener {
    void onReset();
}
