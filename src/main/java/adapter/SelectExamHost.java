package adapter;

/**
 * The screen choosing exams for a bundle: it loads the next page at the list's end.
 */
public interface SelectExamHost {
    void onLoadMore();
}
