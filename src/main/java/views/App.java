package views;

import app.view.BaseView;

/**
 * The user IC main screen as its view model sees it; the model uses only the BaseView helpers.
 */
public interface App extends BaseView {
}
