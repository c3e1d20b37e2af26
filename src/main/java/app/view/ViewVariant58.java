package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as AddContactsView.
 */
public interface ViewVariant58 extends AddContactsView {
}
