package adapter;

/**
 * The user's exam-review list's screen: next page at the list's end, and the progress of a refresh.
 */
public interface ExamReviewAdapterCallback {
    void onLoadMore();

    void onRefreshProgress(int progress);
}
