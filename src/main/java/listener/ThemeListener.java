package listener;

/**
 * Custom-test screens, told through AppRegistry (event 11) when a custom test was published or deleted.
 */
public interface ThemeListener {
    void onDataChanged();
}
