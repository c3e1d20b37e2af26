package adapter;

/**
 * The downloaded-exam list's screen: it loads the next page when the list reaches its end, or the first page again.
 */
public interface LoadMoreListener {
    void onLoadMore();

    void reloadFirstPage();
}
