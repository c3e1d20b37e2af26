package adapter;

/**
 * A share-history list's screen: it loads the next page when the list reaches its end.
 */
public interface HistoryLoadMoreListener extends ExamHistoryHost {
    void onLoadMore();
}
