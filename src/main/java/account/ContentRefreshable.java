package account;

/**
 * A tab whose content is reloaded when it is shown again and the data has grown stale.
 */
public interface ContentRefreshable {
    void refreshIfStale();
}
