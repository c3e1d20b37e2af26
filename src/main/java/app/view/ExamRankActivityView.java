package app.view;

import app.levelexam.ExamRankView;

/**
 * Adds no methods; the screen's view model knows the screen as ExamRankView.
 */
public interface ExamRankActivityView extends ExamRankView {
}
