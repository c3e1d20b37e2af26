/*
 * Handles a click by asking the user to confirm through a three-string alert on the activity. The
 * answer goes to a DialogActionListener whose kind (26, 27 or 28) follows this listener's kind,
 * and that listener is handed this object.
 */
package app.feedback;

import android.view.View;

import app.async.DialogActionListener;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final AddFeedbackSessionActivity activity;
    /**
     * Kept for the dialog callback to read through this listener; onClick itself never uses it.
     */
    public final int index;

    public ConfirmClickListener(AddFeedbackSessionActivity activity, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View it) {
        final AddFeedbackSessionActivity activity = this.activity;
    switch (kind) {
    case 0:
        activity.alertMessage(activity.getString(2131821255), activity.getString(2131821978),
                activity.getString(2131821450), new DialogActionListener(26, this));
        return;
    case 1:
        activity.alertMessage(activity.getString(2131821264), activity.getString(2131821978),
                activity.getString(2131821450), new DialogActionListener(27, this));
        return;
    default:
        activity.alertMessage(activity.getString(2131821253), activity.getString(2131821978),
                activity.getString(2131821450), new DialogActionListener(28, this));
    }
    }
}
