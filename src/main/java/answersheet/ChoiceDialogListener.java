/*
 * Dialog button listener whose effect depends on the mode given at construction. Only mode 8 does
 * anything: it posts a dialog event through the app registry. Modes 0 to 7 and every other value
 * return without action.
 */
package answersheet;

import android.content.DialogInterface;

import com.quasavo.mtestm.AppRegistry;

public final class ChoiceDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;

    public ChoiceDialogListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            default:
                return;
            case 8:
                AppRegistry.getInstance().postDialogEvent();
                return;
        }
    }
}
