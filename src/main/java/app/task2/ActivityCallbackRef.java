package app.task2;

import android.content.DialogInterface;

import com.quasavo.mtestm.activity.UserHomeActivity;

/**
 * OK on the alert that the user's home page could not be loaded (kind 0: the server's error,
 * kind 1: no such user): the page closes, since it has nothing to show.
 */
public final class ActivityCallbackRef implements DialogInterface.OnClickListener {
    public final UserHomeTask task;
    public final int kind;

    public ActivityCallbackRef(UserHomeTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (task.viewModel.view != null) {
            ((UserHomeActivity) task.viewModel.view).finish();
        }
    }
}
