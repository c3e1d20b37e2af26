/*
 * Background job that deletes or clears answer-sheet data through the exam manager, then updates
 * the answer-question screen. doInBackground picks the operation from action. Action 0 deletes the
 * current item's question, 1 calls udbDeleteMasteredQuestions, 2 calls udbClearQuestionWrongs, and
 * any other value calls udbClearQuestionFavorites. It stores the return code in result and, on a
 * non-zero code, the last error text in message. onPostExecute then stops the progress indicator.
 * On result 0 it signals a data change and either exits the screen or refreshes the pager;
 * otherwise it shows message if it is non-empty.
 */
package answersheet;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;

import app.util3.ViewUtilsBase;
import app.task.AsyncTaskBase;

public final class ClearDataTask extends AsyncTaskBase {
    /**
     * Fixed at construction. The same value drives both doInBackground and onPostExecute, so the
     * work and its follow-up always match.
     */
    public final int action;

    public final MTOUDBAnswerQuestionActivity activity;
    /**
     * Stays empty unless a delete or clear call reports an error. onPostExecute alerts only when
     * it holds text.
     */
    public String message;
    /**
     * Starts at -1 and is overwritten in doInBackground. 0 is read as success by every branch of
     * onPostExecute.
     */
    public int result;

    public ClearDataTask(MTOUDBAnswerQuestionActivity activity, int i) {
        this.result = -1;
        this.message = "";
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void doInBackground(Object[] objArr) {
        switch (action) {
            case 0:
                // Set to 0 before any checks. So when the item is missing, is not a question (type
                // other than 0), has no udb interface or has no question number, the task still
                // reaches the success path, and the screen refreshes.
                this.result = 0;
                MTOUDBAnswerQuestionActivity activity = this.activity;
                MTOBaseASItemIndexPath curItemIndexPath = activity.getAnswerManager().getCurItemIndexPath();
                MTOBaseASItem itemAtIndexPath = activity.getAnswerManager().getItemAtIndexPath(curItemIndexPath);
                if (!(itemAtIndexPath == null || itemAtIndexPath.type() != 0 || activity.getAnswerManager().udbASInterface() == null)) {
                    MTOUDBQuestionNo questionNoFromKey = activity.getAnswerManager().udbASInterface().getQuestionNoFromKey(itemAtIndexPath.key());
                    if (questionNoFromKey != null) {
                        // udbDeleteQuestion returning 0 means success. Only then is the item
                        // removed from the answer manager, so the in-memory sheet drops the same
                        // question the database lost.
                        if (ViewUtilsBase.getExamManager().udbDeleteQuestion(questionNoFromKey.questionId()) == 0) {
                            activity.getAnswerManager().removeQuestionAtIndexPath(curItemIndexPath);
                            return;
                        } else {
                            this.message = MiscHelpers.lastErrorMessage();
                            return;
                        }
                    }
                    return;
                }
                return;
            case 1:
                // The bulk operations put their return code straight into result. Any non-zero
                // value sends onPostExecute to the error branch.
                this.result = ViewUtilsBase.getExamManager().udbDeleteMasteredQuestions();
                if (this.result != 0) {
                    this.message = MiscHelpers.lastErrorMessage();
                    return;
                }
                return;
            case 2:
                this.result = ViewUtilsBase.getExamManager().udbClearQuestionWrongs();
                if (this.result != 0) {
                    this.message = MiscHelpers.lastErrorMessage();
                    return;
                }
                return;
            default:
                this.result = ViewUtilsBase.getExamManager().udbClearQuestionFavorites();
                if (this.result != 0) {
                    this.message = MiscHelpers.lastErrorMessage();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (action) {
            case 0: {
                MTOUDBAnswerQuestionActivity activity = this.activity;
                // The indicator is stopped first in every branch, before any exit, refresh or
                // alert, so it never stays on screen after the task ends.
                activity.stopIndicator();
                if (this.result == 0) {
                    AppRegistry.getInstance().notifyDataChanged();
                    // After a single question is removed, a sheet with 0 questions left closes the
                    // screen. Otherwise the pager is redrawn without the removed item.
                    if (activity.getAnswerManager().totalQuestions() == 0) {
                        activity.tryExit(true);
                        return;
                    } else {
                        activity.refreshPager();
                        return;
                    }
                } else if (this.message.length() > 0) {
                    activity.alertMessage(this.message);
                    return;
                } else {
                    return;
                }
            }
            case 1: {
                MTOUDBAnswerQuestionActivity activity = this.activity;
                activity.stopIndicator();
                if (this.result == 0) {
                    AppRegistry.getInstance().notifyDataChanged();
                    // After a bulk operation succeeds, the screen is always left through
                    // tryExit(true) rather than refreshed.
                    activity.tryExit(true);
                    return;
                } else if (this.message.length() > 0) {
                    activity.alertMessage(this.message);
                    return;
                } else {
                    return;
                }
            }
            case 2: {
                MTOUDBAnswerQuestionActivity activity = this.activity;
                activity.stopIndicator();
                if (this.result == 0) {
                    AppRegistry.getInstance().notifyDataChanged();
                    activity.tryExit(true);
                    return;
                } else if (this.message.length() > 0) {
                    activity.alertMessage(this.message);
                    return;
                } else {
                    return;
                }
            }
            default: {
                MTOUDBAnswerQuestionActivity activity = this.activity;
                activity.stopIndicator();
                if (this.result == 0) {
                    AppRegistry.getInstance().notifyDataChanged();
                    activity.tryExit(true);
                    return;
                } else if (this.message.length() > 0) {
                    activity.alertMessage(this.message);
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
