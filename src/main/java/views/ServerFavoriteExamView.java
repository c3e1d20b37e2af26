package views;

import app.view.ViewVariant27;

/**
 * The view that this screen's view model is bound to; the model calls only the BaseView
 * helpers on it.
 */
public interface ServerFavoriteExamView extends ViewVariant27 {
}
