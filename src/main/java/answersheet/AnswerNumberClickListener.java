/*
 * Checks a number typed into a dialog against an expected value when the button is pressed. On a
 * match it shows a progress indicator and starts BackgroundTask2 for the question key; otherwise
 * it shows a toast. The dialog is dismissed in either case.
 */
package answersheet;

import android.view.View;
import android.widget.Toast;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.view.ClearEditText;
import dialog.AppDialog;

public final class AnswerNumberClickListener implements View.OnClickListener {

    public final MTOSEAnswerQuestionActivity activity;
    public final AppDialog dialog;
    /**
     * Its value is read at click time, so the entry is compared against whatever it holds then.
     */
    public final MTOInteger expectedValue;
    public final ClearEditText inputField;
    public final String questionKey;

    public AnswerNumberClickListener(MTOSEAnswerQuestionActivity activity, ClearEditText inputField, MTOInteger mTOInteger, String string, AppDialog dialog) {

        this.activity = activity;
        this.inputField = inputField;
        this.expectedValue = mTOInteger;
        this.questionKey = string;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int n = 0;

        // A blank or non-numeric entry leaves n at 0, so it passes only when the expected value is
        // 0.
        try {
            n = Integer.parseInt(this.inputField.getText().toString());
        }
        catch (Exception exception) {
        }

        MTOSEAnswerQuestionActivity activity = this.activity;
        // Only proceed when the typed number matches the expected one
        if (n != this.expectedValue.value) {
            Toast.makeText(activity, activity.getString(2131821046), Toast.LENGTH_SHORT).show();
        } else {
            activity.startIndicatorWithMessage(BaseApplication.sContext.getString(2131821600));
            new BackgroundTask2(activity, this.questionKey).execute(new Void[0]);
        }

        this.dialog.dismiss();
    }

}
