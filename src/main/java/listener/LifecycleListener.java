package listener;

/**
 * Told through AppRegistry (event 10) when local exam data changed and views should reload.
 */
public interface LifecycleListener {
    void onDataChanged();
}
