package adapter;

/**
 * The trash list's screen: it reloads the list from the start, or loads its next page.
 */
public interface TrashItemListener {
    void resetAndLoad();

    void onLoadMore();
}
