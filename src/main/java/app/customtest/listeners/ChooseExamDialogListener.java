/*
 * Dialog button handler for the multi-exam screen: type 0 starts a VIP purchase and every other
 * type finishes the activity.
 */
package app.customtest.listeners;

import android.content.DialogInterface;

import com.quasavo.mtestm.activity.customtest.ChooseMultiExamQScoreActivity;

public final class ChooseExamDialogListener implements DialogInterface.OnClickListener {

    public final ChooseMultiExamQScoreActivity activity;
    public final int clickType;

    public ChooseExamDialogListener(ChooseMultiExamQScoreActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (clickType) {
            case 0:
                activity.purchaseVIP("自制试卷");
                break;

            default:
                // ChooseExamClickListener builds this with type 1 to confirm leaving the screen.
                activity.finish();
        }
    }
}
