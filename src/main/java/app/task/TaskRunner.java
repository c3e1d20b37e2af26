/*
 * Adapts a TaskOwner to Runnable, choosing one of two static TaskOwner entry points by mode.
 */
package app.task;

import com.byazt.bcj.TaskOwner;

public final class TaskRunner implements Runnable {
    public final int mode;
    public final TaskOwner target;

    public TaskRunner(TaskOwner target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TaskOwner.runPrimaryTask(target);
                return;
            // Any mode other than 0, including negative values, runs the secondary task.
            default :
                TaskOwner.runSecondaryTask(target);
                return;
        }
    }
}
