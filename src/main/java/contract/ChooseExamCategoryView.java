package contract;

import app.view.ChooseExamCategoryBaseView;

/**
 * The view that this screen's view model is bound to; the model calls only the BaseView
 * helpers on it.
 */
public interface ChooseExamCategoryView extends ChooseExamCategoryBaseView {
}
