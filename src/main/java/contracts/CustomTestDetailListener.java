package contracts;

import app.view.BaseView;

/**
 * The custom test detail screen as its view model sees it; the model uses only the BaseView helpers.
 */
public interface CustomTestDetailListener extends BaseView {
}
