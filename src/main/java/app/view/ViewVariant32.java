package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as GroupNoticesView.
 */
public interface ViewVariant32 extends GroupNoticesView {
}
