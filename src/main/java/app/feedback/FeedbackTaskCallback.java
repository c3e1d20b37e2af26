/*
 * Declares no members of its own; it only extends BaseView.
 */
package app.feedback;

import app.view.BaseView;

public interface FeedbackTaskCallback extends BaseView {
}
