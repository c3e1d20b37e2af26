/*
 * Dialog button listener for EditOneSectionActivity: mode 0 discards the edit by finishing with
 * RESULT_CANCELED and the activity's intent, while mode 1 and every other mode call
 * finishWithSectionResult.
 */
package editexam.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.quasavo.mtestm.activity.editexam.EditOneSectionActivity;

public final class EditSectionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EditOneSectionActivity activity;

    public EditSectionDialogListener(EditOneSectionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
                activity.finish();
                return;
            case 1:
                activity.finishWithSectionResult();
                return;
            // Any mode other than 0 and 1 behaves like mode 1.
            default:
                activity.finishWithSectionResult();
                return;
        }

    }
}
