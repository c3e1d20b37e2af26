/*
 * Closes a dialog on click, with the action code from the constructor deciding whether a reminder
 * preference is also set. Code 7 also sets the don't-remind flag for the answer data limit, and
 * code 10 sets it for the answer recycle bin limit. Every other code, including values outside 0
 * to 15, only dismisses.
 */
package answersheet;

import android.view.View;

import com.quasavo.mtestm.common.MTOPrefs;
import dialog.AppDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final AppDialog dialog;

    public DismissClickListener(AppDialog dialog, int n) {
        // The switch has only a default branch, so every code stores the dialog and the code
        // unchanged.
        switch (n) {
            default: {
                this.dialog = dialog;
                this.action = n;
            }
        }
    }

    @Override
    public final void onClick(View view) {
        AppDialog appDialog;
        switch (this.action) {
            case 15: {
                this.dialog.dismiss();
                break;
            }
            case 14: {
                this.dialog.dismiss();
                break;
            }
            case 13: {
                this.dialog.dismiss();
                break;
            }
            case 12: {
                this.dialog.dismiss();
                break;
            }
            case 11: {
                this.dialog.dismiss();
                break;
            }
            case 10: {
                // The recycle bin don't-remind flag is written only after the dialog is dismissed.
                appDialog = this.dialog;
                appDialog.dismiss();
                MTOPrefs.setDontRemindAnswerRecycleBinLimit(true);
                break;
            }
            case 9: {
                this.dialog.dismiss();
                break;
            }
            case 8: {
                this.dialog.dismiss();
                break;
            }
            case 7: {
                // The answer data don't-remind flag is written only after the dialog is dismissed.
                appDialog = this.dialog;
                appDialog.dismiss();
                MTOPrefs.setDontRemindAnswerDataLimit(true);
                break;
            }
            case 6: {
                this.dialog.dismiss();
                break;
            }
            case 5: {
                this.dialog.dismiss();
                break;
            }
            case 4: {
                this.dialog.dismiss();
                break;
            }
            case 3: {
                this.dialog.dismiss();
                break;
            }
            case 2: {
                this.dialog.dismiss();
                break;
            }
            case 1: {
                this.dialog.dismiss();
                break;
            }
            case 0: {
                this.dialog.dismiss();
                break;
            }
            default: {
                this.dialog.dismiss();
            }
        }
    }
}
