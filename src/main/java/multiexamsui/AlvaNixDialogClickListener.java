package multiexamsui;

import android.content.DialogInterface;
import android.content.Intent;

import alvanix.AlvaNixDetailHelper;
import app.actions.ActionCallback;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;

/**
 * Buttons of the multi-exam options dialog: action 0 opens the VIP purchase screen, any other
 * value plays a rewarded ad, whose close reloads the exams (ActionCallback with an
 * AlvaNixDetailHelper target).
 */
public final class AlvaNixDialogClickListener implements DialogInterface.OnClickListener {
    public final AlvaNixDetailActivity activity;
    public final int action;

    public AlvaNixDialogClickListener(AlvaNixDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                activity.startActivity(new Intent(activity, PayVIPUserActivity.class));
                break;
            default:
                // Without an ad controller the tap does nothing.
                if (ViewUtilsBase.appRepository != null) {
                    activity.toastMessage(activity.getString(R.string.msg_loading));
                    ViewUtilsBase.appRepository.loadReward(activity, 5, new ActionCallback(0, new AlvaNixDetailHelper(activity)));
                }
        }
    }
}
