package contract;

import app.view.ViewVariant85;

/**
 * The view that this screen's view model is bound to; the model calls only the BaseView
 * helpers on it.
 */
public interface ChooseExamCategoryView extends ViewVariant85 {
}
