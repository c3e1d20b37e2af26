package app.view;

/**
 * The score setting screen as its view model sees it; the model calls only the BaseView helpers
 * on it.
 */
public interface OnScoreChangeListener extends BaseView {
}
