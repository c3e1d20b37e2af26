package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as ExamReviewView.
 */
public interface ExamReviewActivityView extends ExamReviewView {
}
