/*
 * Handles taps on the links of a QuestionInfoView, and the action code fixed at construction picks
 * the branch. Action 0 shows the host activity's indicator and starts a BackgroundTask in mode 2.
 * Action 1 opens the exam detail screen for the details' server id. Any other code opens the
 * author's home screen.
 */
package app.answersheet.view;

import answersheet.BackgroundTask;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.UserHomeActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final QuestionInfoView owner;

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                QuestionView owner = this.owner;
                BaseActivity baseActivity = owner.host.getHostActivity();
                baseActivity.startIndicatorWithMessage();
                // The indicator is started before the task so it is already showing when the task
                // begins.
                new BackgroundTask(owner, 2, baseActivity).start(new Void[0]);
                break;
            }
            case 1: {
                QuestionInfoView owner1 = this.owner;
                // bindContent assigns details before it attaches this listener, so details is set
                // by the time of any tap.
                String examId = owner1.details.serverId;
                Intent intent = new Intent();
                Context context = owner1.context;
                intent.setClass(context, ServerExamDetailActivity.class);
                intent.putExtra("ARG_SERVER_ID", examId);
                context.startActivity(intent);
                break;
            }
            // Action 2, which the author link uses, and every other unlisted code land here.
            default: {
                String authorId = this.owner.details.authorId;
                Intent intent = new Intent();
                Context context = this.owner.context;
                intent.setClass(context, UserHomeActivity.class);
                intent.putExtra("ARG_USER_ID", authorId);
                context.startActivity(intent);
            }
        }
    }

    public NavigationClickListener(QuestionInfoView owner, int action) {
        super();
        this.action = action;
        this.owner = owner;
    }
}
