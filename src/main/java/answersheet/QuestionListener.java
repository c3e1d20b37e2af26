/*
 * Marker interface that extends BaseView and declares no members of its own.
 */
package answersheet;

import app.view.BaseView;

public interface QuestionListener extends BaseView {
}
