package contracts;

import app.view.BaseView;

/**
 * The custom test list screen as its view model sees it; the model uses only the BaseView helpers.
 */
public interface CustomTestHomeListener extends BaseView {
}
