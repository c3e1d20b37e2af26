/*
 * Marker interface adding no members to BaseView.
 */
package answersheet;

import app.view.BaseView;

public interface AnswerTaskCallback extends BaseView {
}
