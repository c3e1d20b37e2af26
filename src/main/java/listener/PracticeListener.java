package listener;

/**
 * Contact and group screens, told through AppRegistry when contacts (event 18) or contact groups (event 19) changed.
 */
public interface PracticeListener {
    void onContactsChanged();

    void onGroupsChanged();
}
