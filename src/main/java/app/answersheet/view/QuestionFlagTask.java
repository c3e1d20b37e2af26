/*
 * Saves a favorited or mastered flag for one question off the main thread. On success it records
 * the flag on the answer sheet and repaints the matching button; on failure it shows the error
 * text. The action bar shows a busy indicator before starting the task, and onPostExecute stops it
 * in every branch. The kind also picks which view type the stored QuestionView is cast to:
 * QuestionActionBar for kinds 0 and 1, QuestionToolbar otherwise.
 */
package app.answersheet.view;

import android.widget.ImageView;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;

import app.util3.ViewUtilsBase;
import app.task.AsyncTaskBase;

// kind 0: sets "mastered" in the user database, kind 1: sets "favorited" in the user database,
// any other kind: sets "favorited" through the practice question manager
public final class QuestionFlagTask extends AsyncTaskBase {
    public final int kind;
    public final QuestionView item;
    public final boolean flag;
    public final BaseActivity activity;
    /**
     * Zero means success, and any other value is the code returned by the exam manager call. The
     * result stays 0 when the key has no question number, and onPostExecute then takes the success
     * path.
     */
    public int result = 0;
    /**
     * Filled from MiscHelpers.lastErrorMessage only when the save returns nonzero, and shown by
     * onPostExecute.
     */
    public String message = "";

    public QuestionFlagTask(QuestionView questionView, boolean z, BaseActivity baseActivity, int i) {
        this.kind = i;
        this.item = questionView;
        this.flag = z;
        this.activity = baseActivity;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.kind) {
            case 0:
                QuestionActionBar questionActionBar = (QuestionActionBar) this.item;
                MTOUDBQuestionNo questionNoFromKey = questionActionBar.answerSheet.udbASInterface().getQuestionNoFromKey(questionActionBar.getItem().key());
                // The assignment inside the condition stores the save's return code. The last
                // error message is read only when that code is nonzero.
                if (questionNoFromKey != null && (this.result = ViewUtilsBase.getExamManager().udbUpdateQuestionMastered(questionNoFromKey.questionId(), this.flag)) != 0) {
                    this.message = MiscHelpers.lastErrorMessage();
                }
                break;
            case 1:
                QuestionActionBar questionActionBar2 = (QuestionActionBar) this.item;
                MTOUDBQuestionNo questionNoFromKey2 = questionActionBar2.answerSheet.udbASInterface().getQuestionNoFromKey(questionActionBar2.getItem().key());
                if (questionNoFromKey2 != null && (this.result = ViewUtilsBase.getExamManager().udbSetQuestionFavorited(questionNoFromKey2.questionId(), this.flag)) != 0) {
                    this.message = MiscHelpers.lastErrorMessage();
                }
                break;
            default:
                // On the toolbar path, the question is addressed by the item's index rather than a
                // user-database question id, so no key lookup is needed.
                if ((this.result = ViewUtilsBase.getExamManager().pqManagerSetQuestionFavorited(((QuestionToolbar) this.item).getItem().index(), this.flag)) != 0) {
                    this.message = MiscHelpers.lastErrorMessage();
                }
                break;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0:
                BaseActivity baseActivity = this.activity;
                baseActivity.stopIndicator();
                if (this.result == 0) {
                    QuestionActionBar questionActionBar = (QuestionActionBar) this.item;
                    boolean z = this.flag;
                    questionActionBar.answerSheet.setQuestionMastered(questionActionBar.indexPath, z);
                    if (z) {
                        questionActionBar.masteredIcon.setImageResource(R.drawable.ic_action_question_mastered);
                        questionActionBar.masteredLabel.setTextColor(QuestionActionBar.masteredColor());
                    } else {
                        questionActionBar.masteredIcon.setImageResource(R.drawable.ic_action_question_mastered_black);
                        questionActionBar.masteredLabel.setTextColor(QuestionView.getHintColor());
                    }
                    // An app-wide event follows a successful save from the action bar. The toolbar
                    // branch posts none.
                    AppRegistry.getInstance().postEvent8();
                    return;
                } else {
                    baseActivity.alertMessage(this.message);
                    return;
                }
            case 1:
                BaseActivity baseActivity2 = this.activity;
                baseActivity2.stopIndicator();
                if (this.result == 0) {
                    QuestionActionBar questionActionBar2 = (QuestionActionBar) this.item;
                    boolean z2 = this.flag;
                    questionActionBar2.answerSheet.setQuestionFavorited(questionActionBar2.indexPath, z2);
                    if (z2) {
                        questionActionBar2.favoritedIcon.setImageResource(R.drawable.ic_action_question_favorite);
                        questionActionBar2.favoritedLabel.setTextColor(QuestionActionBar.favoritedColor());
                    } else {
                        questionActionBar2.favoritedIcon.setImageResource(R.drawable.ic_action_question_favorite_black);
                        questionActionBar2.favoritedLabel.setTextColor(QuestionView.getHintColor());
                    }
                    AppRegistry.getInstance().postEvent8();
                    return;
                } else {
                    baseActivity2.alertMessage(this.message);
                    return;
                }
            default:
                BaseActivity baseActivity3 = this.activity;
                baseActivity3.stopIndicator();
                if (this.result == 0) {
                    // The toolbar's favorite state shows only in its first button's image, so that
                    // button must be an ImageView for this cast.
                    QuestionToolbar questionToolbar = (QuestionToolbar) this.item;
                    boolean z3 = this.flag;
                    questionToolbar.answerSheet.setQuestionFavorited(questionToolbar.indexPath, z3);
                    if (z3) {
                        ((ImageView) questionToolbar.firstButton).setImageResource(R.drawable.ic_action_question_favorite);
                        return;
                    } else {
                        ((ImageView) questionToolbar.firstButton).setImageResource(R.drawable.ic_action_question_favorite_black);
                        return;
                    }
                }
                baseActivity3.alertMessage(this.message);
                return;
        }
    }
}
