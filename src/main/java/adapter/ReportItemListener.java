package adapter;

/**
 * An exam-review list's screen: it reports a review (the row's report icon) and loads the next
 * page at the list's end.
 */
public interface ReportItemListener extends ContextHolder {
    void reportItem(int index);

    void onLoadMore();

    /** The report icon of a review row. */
    @Override
    default void onRemove(int position) {
        reportItem(position);
    }
}
