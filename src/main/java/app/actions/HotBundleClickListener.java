/*
 * Handles the hot-bundle screen's controls: action 0 flips the view model's query mode between 0
 * and 1, and any other action closes the screen.
 */
package app.actions;

import com.quasavo.mtestm.viewmodel.bundle.HotBundleViewModel;
import android.view.View;

import com.quasavo.mtestm.activity.bundle.HotBundleActivity;

public final class HotBundleClickListener implements View.OnClickListener {
    public final int action;
    public final HotBundleActivity activity;

    public HotBundleClickListener(HotBundleActivity a, int action) {
        this.action = action;
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                HotBundleActivity act = activity;
                // Only a mode of exactly 0 switches to 1; any other current value, including ones
                // above 1, resets to 0.
                if (act.<HotBundleViewModel>getViewModel().queryMode == 0) {
                    act.<HotBundleViewModel>getViewModel().setQueryMode(1);
                } else {
                    act.<HotBundleViewModel>getViewModel().setQueryMode(0);
                }
            }
            break;
            default:
                activity.finish();
        }
    }
}
