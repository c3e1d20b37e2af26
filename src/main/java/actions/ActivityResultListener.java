package actions;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;
import com.quasavo.mtestm.viewmodel.SelectExamForBundleViewModel;

/**
 * Results of the screens started from the exam selection for a bundle (launchers 0 and 1): an OK
 * result reloads the exam list; any other result changes nothing.
 */
public final class ActivityResultListener implements ActivityResultCallback<ActivityResult> {
    public final SelectExamForBundleActivity activity;
    public final int launcher;

    public ActivityResultListener(SelectExamForBundleActivity activity, int launcher) {
        this.activity = activity;
        this.launcher = launcher;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            SelectExamForBundleViewModel m = activity.getViewModel();
            m.refreshList();
        }
    }
}
