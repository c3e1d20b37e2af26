/*
 * Runs the same number check as the dialog's button when the keyboard's Done action fires. It
 * parses the entry and compares it with the expected value. It then either starts BackgroundTask2
 * for the question key behind a progress indicator or shows a toast, and dismisses the dialog.
 */
package answersheet;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.view.ClearEditText;
import dialog.AppDialog;

public final class AnswerNumberEditorListener implements TextView.OnEditorActionListener {

    public final MTOSEAnswerQuestionActivity activity;
    public final AppDialog dialog;
    public final MTOInteger expectedValue;
    public final ClearEditText inputField;
    public final String questionKey;

    public AnswerNumberEditorListener(MTOSEAnswerQuestionActivity activity, ClearEditText inputField, MTOInteger mTOInteger, String string, AppDialog dialog) {

        this.activity = activity;
        this.inputField = inputField;
        this.expectedValue = mTOInteger;
        this.questionKey = string;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int n, KeyEvent event) {
        // Other editor actions skip the check and are passed through.
        if (n == EditorInfo.IME_ACTION_DONE) {
            // The action parameter is reused to hold the parsed number; a blank or non-numeric
            // entry leaves it at 0.
            n = 0;

            try {
                n = Integer.parseInt(this.inputField.getText().toString());
            }
            catch (Exception e) {
            }

            MTOSEAnswerQuestionActivity activity = this.activity;
            // Only proceed when the typed number matches the expected one
            if (n != this.expectedValue.value) {
                Toast.makeText(activity, activity.getString(2131821046), Toast.LENGTH_SHORT).show();
            } else {
                activity.startIndicatorWithMessage(BaseApplication.sContext.getString(2131821600));
                new BackgroundTask2(activity, this.questionKey).execute(new Void[0]);
            }
            // The dialog is dismissed after a match and after a mismatch alike, so a wrong entry
            // closes it too.
            this.dialog.dismiss();
        }

        // Returning false even after handling Done leaves the event unconsumed, so the editor's
        // default handling still runs.
        return false;
    }

}
