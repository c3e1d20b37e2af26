package app.view;

/**
 * Adds no methods; the screen's view model knows the screen as GroupMembersView.
 */
public interface GroupMembersActivityView extends GroupMembersView {
}
