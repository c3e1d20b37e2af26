package adapter;

/**
 * A shared-exam list's screen: it loads the next page when the list reaches its end.
 */
public interface ExamLoadMoreListener extends ExamShareHost {
    void onLoadMore();
}
