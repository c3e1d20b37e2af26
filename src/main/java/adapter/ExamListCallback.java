package adapter;

/**
 * A screen showing an exam list. The screens answer different subsets, so each call does nothing unless the screen overrides it.
 */
public interface ExamListCallback {
    default void onLoadMore() {
    }

    default void reloadExams() {
    }

    default void removeExamAt(int index) {
    }

    default void openChooseQuestion(int index) {
    }

    default void purchaseVIP(String key) {
    }
}
