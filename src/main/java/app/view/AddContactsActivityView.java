package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as AddContactsView.
 */
public interface AddContactsActivityView extends AddContactsView {
}
