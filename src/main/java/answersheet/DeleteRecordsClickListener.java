/*
 * Dialog button handler that starts a question deletion on the activity wrapped by the dispatcher.
 * It shows the deleting indicator, which DeleteQuestionsTask stops when it finishes. It then runs
 * the task with mode 0, 1, or 2 for any other mode; the clicked button index is ignored.
 */
package answersheet;

import android.content.DialogInterface;

import app.dispatch.CallbackDispatcher;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;

public final class DeleteRecordsClickListener implements DialogInterface.OnClickListener {
  public final int mode;
  public final CallbackDispatcher holder;

  public DeleteRecordsClickListener(CallbackDispatcher dispatcher, int mode) {
    this.mode = mode;
    this.holder = dispatcher;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    CallbackDispatcher dispatcher = this.holder;
    switch (this.mode) {
      case 0:
        // The cast throws ClassCastException if the dispatcher wraps anything other than an
        // MTOLEAnswerQuestionActivity.
        MTOLEAnswerQuestionActivity activity1 = (MTOLEAnswerQuestionActivity) dispatcher.wrapped;
        activity1.startIndicatorWithMessage(BaseApplication.sContext.getString(R.string.loading_indicator_text_deleting));
        (new DeleteQuestionsTask(activity1, 0)).execute(new Void[0]);
        break;
      case 1:
        MTOLEAnswerQuestionActivity activity2 = (MTOLEAnswerQuestionActivity) dispatcher.wrapped;
        activity2.startIndicatorWithMessage(BaseApplication.sContext.getString(R.string.loading_indicator_text_deleting));
        (new DeleteQuestionsTask(activity2, 1)).execute(new Void[0]);
        break;
      // Every mode outside 0 and 1 maps to task mode 2, the favorite-questions deletion.
      default:
        MTOLEAnswerQuestionActivity activity3 = (MTOLEAnswerQuestionActivity) dispatcher.wrapped;
        activity3.startIndicatorWithMessage(BaseApplication.sContext.getString(R.string.loading_indicator_text_deleting));
        (new DeleteQuestionsTask(activity3, 2)).execute(new Void[0]);
    }
  }

}
