/*
 * Handles taps on the level-exam report screen, with mode choosing the action. Modes 0 and 1 open
 * the question activity over a filtered answer sheet, mode 2 calls tryFinish(false), and any other
 * mode returns a take-again result.
 */
package answersheet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportVM;

public final class LevelExamReportClickListener implements View.OnClickListener {
  public final int mode;
  public final MTOLEAnswerReportActivity activity;

  @Override
  public final void onClick(View v) {
    MTOLEAnswerReportActivity activity = this.activity;
    switch (this.mode) {
      case 0:
        // Taps within 800ms of the last accepted one are dropped, for example a second tap 500ms
        // later. The timestamp is updated before the filter runs, so a tap whose filter fails
        // still starts the wait.
        if (System.currentTimeMillis() - activity.timestamp < 800L)
          return;
        activity.timestamp = System.currentTimeMillis();
        // The question activity opens, with its answer sheet hidden, only when filterWrongs
        // returns true and the level-exam interface exists.
        if (activity.getAnswerSheetManager().filterWrongs() && activity.getAnswerSheetManager().levelExamASInterface() != null) {
          Intent intent = new Intent();
          intent.setClass(activity, MTOLEAnswerQuestionActivity.class);
          intent.putExtra("ARG_ASMANAGER", activity.getAnswerSheetManager());
          intent.putExtra("ARG_IS_ANSWER_SHEET_HIDDEN", true);
          activity.startActivity(intent);
        }
        return;
      case 1:
        if (System.currentTimeMillis() - activity.timestamp < 800L)
          return;
        activity.timestamp = System.currentTimeMillis();
        if (activity.getAnswerSheetManager().filterUnanswers() && activity.getAnswerSheetManager().levelExamASInterface() != null) {
          Intent intent = new Intent();
          intent.setClass(activity, MTOLEAnswerQuestionActivity.class);
          intent.putExtra("ARG_ASMANAGER", activity.getAnswerSheetManager());
          intent.putExtra("ARG_IS_ANSWER_SHEET_HIDDEN", true);
          activity.startActivity(intent);
        }
        return;
      case 2:
        activity.tryFinish(false);
        return;
    }
    // Any mode other than 0, 1 or 2 reaches here. The activity's own intent is returned as
    // RESULT_OK with the take-again flag and the level number, and then the activity finishes.
    Intent intent = activity.getIntent();
    activity.setResult(Activity.RESULT_OK, intent);
    int levelNo = ((MTOLEAnswerReportVM)activity.getViewModel()).examLevelAnswer.levelNo();
    intent.putExtra("Action_Take_Again", true);
    intent.putExtra("level_no", levelNo);
    activity.finish();
  }

  public LevelExamReportClickListener(MTOLEAnswerReportActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

}
