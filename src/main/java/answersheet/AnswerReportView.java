package answersheet;

import app.view.BaseView;

/**
 * The answer report screen as its view model sees it; the model calls only the BaseView helpers
 * on it.
 */
public interface AnswerReportView extends BaseView {
}
