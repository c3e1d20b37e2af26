package adapter;

/**
 * An exam-review list's screen: it reports a review and loads the next page at the list's end.
 */
public interface ReportItemListener {
    void reportItem(int index);

    void onLoadMore();
}
