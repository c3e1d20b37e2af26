/*
 * Runs one exam-manager call on a chat line of an AI explanation and then mirrors the outcome on
 * screen. doInBackground picks the user-database or exam variant of the call from vm.isUdb and
 * stores the result code, plus the manager's error on failure. onPostExecute reads those two
 * fields afterwards. It always stops the indicator, then updates the chat line or alerts the
 * stored error. The background and UI steps share state only through resultCode and error.
 */
package answersheet;

import app.view.BaseView;
import android.content.Context;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;
import com.quasavo.mtestm.common.MTOError;

import app.task.AsyncTaskBase;

// Likes/unlikes (mode 0) or deletes (other modes) a chat line of the AI explanation.
public final class ExplLikeOrDeleteTask extends AsyncTaskBase {
    /**
     * Supplies the ids the manager calls need (udbQuestionId or examId and examServerId, plus
     * questionNo) and the view used for UI feedback.
     */
    public final MTOAIQuestionExplVM vm;

    /**
     * The line acted on; its id goes to the manager, and its liked flag or container view is
     * changed after success.
     */
    public final ExplanationItemView chatLine;

    /**
     * Starts at -1 so that a task whose background step never assigned it takes the failure branch
     * in onPostExecute.
     */
    public int resultCode;
    /**
     * Set only when the manager call returns nonzero; it stays null after a success.
     */
    public MTOError error;
    public final int mode;

    public ExplLikeOrDeleteTask(MTOAIQuestionExplVM vm, ExplanationItemView chatLine, int mode) {
        super();
        this.resultCode = -1;
        this.error = null;
        this.mode = mode;
        this.vm = vm;
        this.chatLine = chatLine;
    }

    @Override
    public final void doInBackground(Object[] vs) {
            switch (mode) {
                case 0: {
                    Void[] params = (Void[]) vs;
                    Context context = BaseApplication.sContext;
                    MTOAIQuestionExplVM vm = this.vm;
                    ExplanationItemView chatLine = this.chatLine;
                    if (vm.isUdb) {
                        // Sends the negation of the line's current liked flag. The view's own flag
                        // changes only after success in onPostExecute, so a failed call leaves the
                        // screen as it was.
                        this.resultCode = ViewUtilsBase.getExamManager().udbUpdateQuestionAIExplLiked(vm.udbQuestionId, vm.questionNo, chatLine.getChatLineId(), !chatLine.getLiked());
                    } else {
                        this.resultCode = ViewUtilsBase.getExamManager().updateExamQuestionAIExplLiked(vm.examId, vm.examServerId, vm.questionNo, chatLine.getChatLineId(), !chatLine.getLiked());
                    }
                    // The error is read right after the failing call, so it belongs to this
                    // request and not to a later one.
                    if (this.resultCode != 0) {
                        this.error = ViewUtilsBase.getExamManager().getError();
                    }
                    break;
                }
            default: {
                Void[] params = (Void[]) vs;
                Context context = BaseApplication.sContext;
                MTOAIQuestionExplVM vm = this.vm;
                ExplanationItemView chatLine = this.chatLine;
                if (vm.isUdb) {
                    // Deleting uses the same id routing as liking: user-database ids when isUdb is
                    // set, exam ids otherwise.
                    this.resultCode = ViewUtilsBase.getExamManager().udbDeleteQuestionAIExpl(vm.udbQuestionId, vm.questionNo, chatLine.getChatLineId());
                } else {
                    this.resultCode = ViewUtilsBase.getExamManager().deleteExamQuestionAIExpl(vm.examId, vm.examServerId, vm.questionNo, chatLine.getChatLineId());
                }
                if (this.resultCode != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                }
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object object) {
        MTOAIQuestionExplVM vm;
        switch (mode) {
            case 0: {
                Void voidObject = (Void) object;
                vm = this.vm;
                // Every UI call is guarded on vm.view, because a null view means there is no
                // screen to update. The stored result is then dropped without an alert.
                if (vm.view != null) {
                    vm.view.stopIndicator();
                }
                if (this.resultCode == 0) {
                    // Flips the same flag that was negated for the request, so the view ends up
                    // matching the value that was sent.
                    this.chatLine.setLiked(!this.chatLine.getLiked());
                } else {
                    if (vm.view != null) {
                        vm.view.alertMessage(this.error);
                    }
                }
                break;
            }
            default: {
                Void voidObject = (Void) object;
                vm = this.vm;
                if (vm.view != null) {
                    vm.view.stopIndicator();
                }
                // On success the line's container is removed from the chat container and the
                // controls are refreshed. This happens only when a view is attached.
                if (this.resultCode == 0) {
                    if (vm.view != null) {
                        MTOAIQuestionExplActivity host = (MTOAIQuestionExplActivity) vm.view;
                        host.chatContainer.removeView(this.chatLine.getContainerView());
                        host.refreshControls();
                    }
                } else {
                    if (vm.view != null) {
                        vm.view.alertMessage(this.error);
                    }
                }
                break;
            }
        }
    }
}
