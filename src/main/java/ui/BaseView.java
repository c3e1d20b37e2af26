package ui;

/**
 * Marker for an object that a view model can be bound to; app.view.BaseView adds the screen
 * helpers.
 */
public interface BaseView {
}
