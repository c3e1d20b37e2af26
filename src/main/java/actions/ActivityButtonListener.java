package actions;

import android.view.View;

import answersheet.ViewModelTask;

import com.quasavo.mtestm.activity.bundle.PayBundleActivity;

/**
 * The buttons of the bundle payment screen: 0 is the back button of the navigation bar, which
 * closes the screen; 1 (buy button), 2 (subscribe container) and 3 (buy-button container) request
 * the payment of the bundle (ViewModelTask type 14, which opens the payment on success).
 */
public final class ActivityButtonListener implements View.OnClickListener {
    public final PayBundleActivity activity;
    public final int action;

    public ActivityButtonListener(PayBundleActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.finish();
            return;
        }
        activity.startIndicatorWithMessage();
        new ViewModelTask(activity.getViewModel(), 14).start(new Void[0]);
    }
}
