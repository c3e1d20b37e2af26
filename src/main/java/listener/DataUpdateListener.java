package listener;

/**
 * Told through AppRegistry when the account signs in, out or is replaced (event 16) and when its profile data changes (event 17).
 */
public interface DataUpdateListener {
    void onAccountChanged();

    void onAccountUpdated();
}
