package listener;

import app.data.property.GroupHomework;

/**
 * Told through AppRegistry when homework was handed in (event 6), or one homework was updated or deleted.
 */
public interface DataListener {
    void onHomeworkHandedIn();

    void onHomeworkAdded(GroupHomework homework);

    void onHomeworkRemoved(GroupHomework homework);
}
