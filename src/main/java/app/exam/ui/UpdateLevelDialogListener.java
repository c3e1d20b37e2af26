/*
 * Closes the single-level edit screen from a dialog button, setting a result code chosen by the
 * mode given at construction.
 */
package app.exam.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;

/**
 * Modes 0 and 1 finish with RESULT_OK. Any other mode finishes with RESULT_CANCELED, so
 * the caller can tell the two apart.
 */
public final class UpdateLevelDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final LEUpdateOneLevelActivity owner;

    public UpdateLevelDialogListener(LEUpdateOneLevelActivity activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // The dialog's id argument is not read; only the mode decides the result, and every mode
        // finishes the activity.
        switch (this.mode) {
            case 0:
                this.owner.setResult(Activity.RESULT_OK);
                this.owner.finish();
                return;
            case 1:
                this.owner.setResult(Activity.RESULT_OK);
                this.owner.finish();
                return;
            default:
                this.owner.setResult(Activity.RESULT_CANCELED);
                this.owner.finish();
                return;
        }
    }
}
