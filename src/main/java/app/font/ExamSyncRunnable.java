package app.font;

import com.quasavo.mtestm.AppRegistry;

import listener.ExamEventListener;

/**
 * Tells the exam event listeners on the main thread that a saved exam now has a new id.
 */
public final class ExamSyncRunnable implements Runnable {
    public final AppRegistry owner;
    public final String oldId;
    public final String newId;
    public final int action;

    public ExamSyncRunnable(AppRegistry owner, String oldId, String newId, int action) {
        this.owner = owner;
        this.oldId = oldId;
        this.newId = newId;
        this.action = action;
    }

    @Override
    public final void run() {
        for (ExamEventListener listener : owner.examEventListeners) {
            listener.onExamIdChanged(oldId, newId);
        }
    }
}
