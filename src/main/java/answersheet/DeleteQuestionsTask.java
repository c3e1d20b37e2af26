/*
 * Background task that deletes one group of questions from the current exam and reports back to
 * the question activity. Mode 0 removes wrong questions, mode 1 mastered ones, and any other mode
 * favorites; the exam comes from the activity's answer manager. After the background step,
 * onPostExecute stops the indicator. It then refreshes the pager on a zero count, or alerts with
 * the error read from the exam manager on any other count.
 */
package answersheet;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;

public final class DeleteQuestionsTask extends AsyncTaskBase {
  public final int mode;
  public final MTOLEAnswerQuestionActivity activity;

  public MTOExam exam = null;

  /**
   * Result of the exam manager's delete call, reset to 0 at the start; it stays 0 when no exam is
   * found.
   */
  public int deletedCount;

  /**
   * Read from the exam manager only when deletedCount is nonzero; otherwise it stays null.
   */
  public MTOError error = null;

  @Override
  public final void doInBackground(Object[] params) {
    switch (this.mode) {
      case 0:
        this.deletedCount = 0;
        MTOLEAnswerQuestionActivity questionActivity = this.activity;
        // The exam is assigned only when the level exam interface exists; without it the field
        // keeps its prior value, which is null on a new task.
        if (questionActivity.getAnswerManager().levelExamASInterface() != null)
          this.exam = questionActivity.getAnswerManager().levelExamASInterface().exam();
        if (this.exam != null) {
          this.deletedCount = ViewUtilsBase.getExamManager().deleteExamWrongQuestions(this.exam.Id());
        }
        if (this.deletedCount != 0)
          this.error = ViewUtilsBase.getExamManager().getError();
        return;
      case 1:
        this.deletedCount = 0;
        questionActivity = this.activity;
        if (questionActivity.getAnswerManager().levelExamASInterface() != null)
          this.exam = questionActivity.getAnswerManager().levelExamASInterface().exam();
        if (this.exam != null) {
          this.deletedCount = ViewUtilsBase.getExamManager().deleteExamMasteredQuestions(this.exam.Id());
        }
        if (this.deletedCount != 0)
          this.error = ViewUtilsBase.getExamManager().getError();
        return;
    } 
    // Any mode other than 0 or 1 falls through to deleting favorite questions.
    this.deletedCount = 0;
    MTOLEAnswerQuestionActivity activity = this.activity;
    if (activity.getAnswerManager().levelExamASInterface() != null)
      this.exam = activity.getAnswerManager().levelExamASInterface().exam();
    if (this.exam != null) {
      this.deletedCount = ViewUtilsBase.getExamManager().deleteExamFavoriteQuestions(this.exam.Id());
    }
    if (this.deletedCount != 0)
      this.error = ViewUtilsBase.getExamManager().getError();
  }

  @Override
  public final void onPostExecute(Object o) {
    // All three branches do the same thing; mode only matters in the background step.
    switch (mode) {
      case 0:
        MTOLEAnswerQuestionActivity activity = this.activity;
        activity.stopIndicator();
        if (this.deletedCount == 0)
          activity.refreshPager();
        else
          activity.alertMessage(this.error);
        return;
      case 1:
        activity = this.activity;
        activity.stopIndicator();
        if (this.deletedCount == 0)
          activity.refreshPager();
        else
          activity.alertMessage(this.error);
        return;
    } 
    MTOLEAnswerQuestionActivity activity = this.activity;
    activity.stopIndicator();
    if (this.deletedCount == 0)
      activity.refreshPager();
    else
      activity.alertMessage(this.error);
  }

  public DeleteQuestionsTask(MTOLEAnswerQuestionActivity activity, int mode) {
    super();
    this.mode = mode;
    this.activity = activity;
  }
}
