/*
 * Runs one of two deferred actions on the multi-exam detail screen, chosen by the mode given at
 * construction: mode 0 shows the list-anchored guide popup only when several checks pass, and any
 * other mode shows it with no checks.
 */
package app.alvanix.results;

import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.alvanix.AlvaNixDetailViewModel;

import app.view.BaseView;
import app.view.AlvaNixDetailBaseView;

public final class AlvaNixGuideRunnable implements Runnable {
    public final int mode;
    public final AlvaNixDetailActivity owner;

    public AlvaNixGuideRunnable(AlvaNixDetailActivity activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final void run() {
        AlvaNixDetailActivity activity;
        switch (this.mode) {
            case 0:
                activity = this.owner;
                // Mode 0 needs all of these: the activity is not finishing, myExams is non-null
                // and non-empty, MTOPrefs says the guide has not been shown, and a view is
                // attached; if any fails, it returns silently.
                if (!activity.isFinishing()) {
                    AlvaNixDetailViewModel viewModel = (AlvaNixDetailViewModel) activity.getViewModel();
                    if (viewModel.myExams != null && viewModel.myExams.size() > 0) {
                        if (!MTOPrefs.getIsAlvaNixDetailGuideShowed()) {
                            // The attached view is cast through AlvaNixDetailBaseView to the
                            // activity type, so the view registered on the view model must be that
                            // activity.
                            BaseView baseView = viewModel.view;
                            if (baseView != null) {
                                ((AlvaNixDetailActivity) ((AlvaNixDetailBaseView) baseView)).showPopupAnchoredToList();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // The default mode skips every check mode 0 makes, including whether the activity
                // is finishing.
                activity = this.owner;
                activity.showPopupAnchoredToList();
                return;
        }
    }
}
