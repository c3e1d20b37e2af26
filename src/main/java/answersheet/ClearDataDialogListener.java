/*
 * Dialog button listener that starts a data-clearing job for the answer-question screen. On click
 * it unwraps the activity held by the dispatcher, shows the progress indicator and runs a
 * ClearDataTask. Actions 0, 1 and 2 are passed to the task unchanged, and any other value is
 * passed as 3. The task's onPostExecute stops the indicator again when it finishes.
 */
package answersheet;

import android.content.DialogInterface;

import app.dispatch.CallbackDispatcher;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;

public final class ClearDataDialogListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Chooses the ClearDataTask action. ClearDataTask describes what each action from 0 to 3
     * deletes or clears.
     */
    public final int action;
    /**
     * The dispatcher is read only for its wrapped object, which each branch casts to the
     * answer-question activity.
     */
    public final CallbackDispatcher activityHolder;

    public ClearDataDialogListener(CallbackDispatcher callbackDispatcher, int i) {
        this.action = i;
        this.activityHolder = callbackDispatcher;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CallbackDispatcher activityHolder = this.activityHolder;
        switch (this.action) {
            case 0:
                // activityHolder.wrapped has to be an MTOUDBAnswerQuestionActivity, otherwise the
                // cast throws ClassCastException. The same holds for every case.
                MTOUDBAnswerQuestionActivity activity = (MTOUDBAnswerQuestionActivity) activityHolder.wrapped;
                // The indicator is started here and stopped in ClearDataTask.onPostExecute.
                // Starting a task without this call would leave the stop unpaired.
                activity.startIndicatorWithMessage();
                ClearDataTask task = new ClearDataTask(activity, 0);
                // The task holds no input, so an empty Void array is passed.
                task.execute(new Void[0]);
                return;
            case 1:
                MTOUDBAnswerQuestionActivity activity2 = (MTOUDBAnswerQuestionActivity) activityHolder.wrapped;
                activity2.startIndicatorWithMessage();
                ClearDataTask task2 = new ClearDataTask(activity2, 1);
                task2.execute(new Void[0]);
                return;
            case 2:
                MTOUDBAnswerQuestionActivity activity3 = (MTOUDBAnswerQuestionActivity) activityHolder.wrapped;
                activity3.startIndicatorWithMessage();
                ClearDataTask task3 = new ClearDataTask(activity3, 2);
                task3.execute(new Void[0]);
                return;
            default:
                // Any action outside 0 to 2, for example 5 or -1, becomes task action 3, which
                // takes the task's default branch.
                MTOUDBAnswerQuestionActivity activity4 = (MTOUDBAnswerQuestionActivity) activityHolder.wrapped;
                activity4.startIndicatorWithMessage();
                ClearDataTask task4 = new ClearDataTask(activity4, 3);
                task4.execute(new Void[0]);
                return;
        }
    }
}
