package answersheet;

import app.view.BaseView;

/**
 * Declares no members of its own; it only extends BaseView.
 */
public interface MarkerListener extends BaseView {}
