package answersheet;

import android.content.DialogInterface;

/**
 * Every mode calls tryExit(true). The clicked button index is never read.
 */
public final class FinishDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final AdsActivity activity;

    public FinishDialogListener(AdsActivity adsActivity, int i) {
        this.mode = i;
        this.activity = adsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdsActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.tryExit(true);
                return;
            default:
                activity.tryExit(true);
                return;
        }
    }
}
