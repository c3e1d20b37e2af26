/*
 * Handles two buttons of the feedback list screen. Action 0 opens the screen for adding a feedback
 * session, and any other action closes the current activity.
 */
package app.feedback;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksActivity;

public final class FeedbacksClickListener implements View.OnClickListener {

    public final UserFeedbacksActivity activity;
    public final int action;


    public FeedbacksClickListener(UserFeedbacksActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                // An explicit intent targets AddFeedbackSessionActivity; since this activity is
                // not finished, it stays on the back stack.
                Intent intent = new Intent();
                intent.setClass(this.activity, AddFeedbackSessionActivity.class);
                this.activity.startActivity(intent);
                return;
            default:
                this.activity.finish();
                return;

        }
    }


}
