package views;

import app.view.BaseView;

/**
 * The level exam PDF screen as its view model sees it; the model uses only the BaseView helpers.
 */
public interface LEBuildPDFView extends BaseView {
}
