package adapter;

/**
 * The user's exam-review list's screen: next page at the list's end, and the progress of a refresh.
 */
public interface ExamReviewAdapterCallback extends ContextHolder {
    void onLoadMore();

    void onRefreshProgress(int progress);

    /** The user's own reviews have no report action. */
    @Override
    default void onRemove(int position) {
    }
}
