/*
 * Clears one list of questions for the exam open on the answering screen and reports the result
 * back to that screen. The mode fixed at construction picks the list: 0 deletes favorite
 * questions, 1 wrong questions, and any other value mastered questions. doInBackground asks the
 * answer manager for the single exam, calls the exam manager's delete for that exam's id, and
 * keeps the result code and any error in fields. onPostExecute reads those fields, so it depends
 * on doInBackground having run first on the same instance.
 */
package answersheet;

import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;

public final class AnswerDeleteTask extends AsyncTaskBase {
    public final MTOSEAnswerQuestionActivity activity;
    /**
     * Selects the list in doInBackground and is switched on again in onPostExecute, where all
     * three branches act alike.
     */
    public final int mode;
    /**
     * Stays null unless a delete returns a nonzero code, in which case it holds the exam manager's
     * error for the alert.
     */
    public MTOError error = null;
    public int resultCode;
    public MTOExam exam = null;

    public AnswerDeleteTask(MTOSEAnswerQuestionActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void doInBackground(Object[] av) {
        switch (mode) {
            case 0: {
                Void[] params = (Void[]) av;
                // Reset to 0 so that, when no single exam is found, no delete runs and the task
                // still reports success, which makes onPostExecute exit the screen.
                resultCode = 0;
                AnswerQuestionActivity activity = this.activity;
                if (activity.getAnswerManager().singleExamASInterface() != null) {
                    exam = activity.getAnswerManager().singleExamASInterface().exam();
                }
                if (exam != null) {
                    resultCode = ViewUtilsBase.getExamManager().deleteExamFavoriteQuestions(exam.Id());
                }
                // Any nonzero code is a failure; the error is fetched from the same exam manager
                // right after the call that set the code.
                if (resultCode != 0) {
                    error = ViewUtilsBase.getExamManager().getError();
                }
                return;
            }
            case 1: {
                Void[] params = (Void[]) av;
                resultCode = 0;
                AnswerQuestionActivity activity = this.activity;
                if (activity.getAnswerManager().singleExamASInterface() != null) {
                    exam = activity.getAnswerManager().singleExamASInterface().exam();
                }
                if (exam != null) {
                    resultCode = ViewUtilsBase.getExamManager().deleteExamWrongQuestions(exam.Id());
                }
                if (resultCode != 0) {
                    error = ViewUtilsBase.getExamManager().getError();
                }
                return;
            }
            default: {
                Void[] params = (Void[]) av;
                resultCode = 0;
                AnswerQuestionActivity activity = this.activity;
                if (activity.getAnswerManager().singleExamASInterface() != null) {
                    exam = activity.getAnswerManager().singleExamASInterface().exam();
                }
                if (exam != null) {
                    resultCode = ViewUtilsBase.getExamManager().deleteExamMasteredQuestions(exam.Id());
                }
                if (resultCode != 0) {
                    error = ViewUtilsBase.getExamManager().getError();
                }
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                Void result1 = (Void) result;
                MTOSEAnswerQuestionActivity activity = this.activity;
                // The indicator is stopped before branching, so it is cleared on both success and
                // failure.
                activity.stopIndicator();
                // Code 0 closes the screen through tryExit(true); any other code keeps the screen
                // open and shows the stored error.
                if (resultCode == 0) {
                    activity.tryExit(true);
                } else {
                    activity.alertMessage(error);
                }
                return;
            }
            case 1: {
                Void result1 = (Void) result;
                MTOSEAnswerQuestionActivity activity = this.activity;
                activity.stopIndicator();
                if (resultCode == 0) {
                    activity.tryExit(true);
                } else {
                    activity.alertMessage(error);
                }
                return;
            }
            default: {
                Void result1 = (Void) result;
                MTOSEAnswerQuestionActivity activity = this.activity;
                activity.stopIndicator();
                if (resultCode == 0) {
                    activity.tryExit(true);
                } else {
                    activity.alertMessage(error);
                }
                return;
            }
        }
    }
}
