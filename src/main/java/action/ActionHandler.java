package action;

/**
 * Receives the position of the entry chosen in a popup menu or option list. Implementers name the
 * method differently (onMenuItemSelected, onActionClick, onMenuItemClick, onOptionSelected,
 * onActionSelected, onEntryChosen); each name falls back on the next, so an implementer overrides any one.
 */
public interface ActionHandler {

    default void onMenuItemSelected(int position) {
        onActionClick(position);
    }

    default void onActionClick(int position) {
        onMenuItemClick(position);
    }

    default void onMenuItemClick(int position) {
        onOptionSelected(position);
    }

    default void onOptionSelected(int position) {
        onActionSelected(position);
    }

    default void onActionSelected(int position) {
        onEntryChosen(position);
    }

    default void onEntryChosen(int position) {
        onMenuItemSelected(position);
    }
}
