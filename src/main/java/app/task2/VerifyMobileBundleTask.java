/*
 * Runs one of three operations, fixed by which constructor is used: requesting a mobile
 * verification code (mode 0), toggling a bundle's favorite state (mode 1), or deleting a published
 * bundle (mode 2). The view model is held as an AbstractViewModel and cast back to its concrete
 * type in each branch. doInBackground leaves an outcome in resultCode and any failure detail in
 * payload, and onPostExecute reads them to update the view model and the view. payload holds a
 * String message in mode 0 and an MTOError in modes 1 and 2.
 */
package app.task2;

import adapter.DownloadedExamAdapter;
import app.task.AsyncTaskBase;
import app.mvvm.AbstractViewModel;
import app.util3.ViewUtilsBase;
import app.view.VerifyMobileView;
import app.view.bundle.BundleDetailView;
import app.feedback.IndicatorView;
import com.quasavo.mtestm.activity.VerifyMobileActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.VerifyMobileViewModel;
import com.quasavo.mtestm.viewmodel.bundle.BundleDetailViewModel;
import com.quasavo.mtestm.viewmodel.bundle.PublishedBundlesViewModel;

public final class VerifyMobileBundleTask extends AsyncTaskBase {
    public final int mode;
    public final AbstractViewModel viewModel;
    // result code, or the row to delete in mode 2
    public int resultCode;
    /**
     * Mode 0 starts it at "" and tests resultCode for success. Modes 1 and 2 start it at null, and
     * mode 2 tests payload alone because resultCode holds the index there.
     */
    public Object payload;

    public VerifyMobileBundleTask(VerifyMobileViewModel verifyMobileViewModel) {
        super();
        this.mode = 0;
        this.resultCode = -1;
        this.payload = "";
        this.viewModel = verifyMobileViewModel;
    }

    public VerifyMobileBundleTask(BundleDetailViewModel bundleDetailViewModel) {
        super();
        this.mode = 1;
        // resultCode keeps Java's default of 0 here and is always overwritten in doInBackground.
        this.payload = null;
        this.viewModel = bundleDetailViewModel;
    }

    public VerifyMobileBundleTask(PublishedBundlesViewModel publishedBundlesViewModel, int i) {
        super();
        this.mode = 2;
        // doInBackground never overwrites the index in this mode, so onPostExecute removes the
        // same position that was deleted.
        this.resultCode = i;
        this.payload = null;
        this.viewModel = publishedBundlesViewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0:
                MTOAccount account = ViewUtilsBase.getAccount();
                this.resultCode = account.requestMobileVCForVerifyMobile();
                if (this.resultCode != 0) {
                    this.payload = account.getError().getLocalizedMessage();
                    return;
                }
                return;
            case 1:
                boolean z;
                BundleDetailViewModel bundleDetailViewModel = (BundleDetailViewModel) this.viewModel;
                // The current favorite flag picks the call: a favorited bundle is removed from
                // favorites, and any other bundle is added.
                if (bundleDetailViewModel.bundle.myFavorited()) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    this.resultCode = ViewUtilsBase.getExamManager().deleteFavoritedBundle(bundleDetailViewModel.bundleId);
                } else {
                    this.resultCode = ViewUtilsBase.getExamManager().addFavoritedBundle(bundleDetailViewModel.bundleId);
                }
                // On failure the exam manager's MTOError is stored, and the bundle's local flag is
                // left as it was.
                if (this.resultCode != 0) {
                    this.payload = ViewUtilsBase.getExamManager().getError();
                    return;
                }
                return;
            default:
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // This index must still point at the same bundle, both in bundles and in the
                // adapter's items, when onPostExecute removes the row.
                if (examManager.deleteBundle(((MTOBundle) ((PublishedBundlesViewModel) this.viewModel).bundles.get(this.resultCode)).Id()) != 0) {
                    this.payload = examManager.getError();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                VerifyMobileViewModel verifyMobileViewModel = (VerifyMobileViewModel) this.viewModel;
                if (verifyMobileViewModel.view != null) {
                    ((VerifyMobileView) verifyMobileViewModel.view).stopIndicator();
                }
                if (this.resultCode != 0) {
                    if (verifyMobileViewModel.view != null) {
                        ((VerifyMobileView) verifyMobileViewModel.view).alertMessage((String) this.payload);
                    }
                } else {
                    // verified is set before the view check, so it is recorded even with no view
                    // attached.
                    verifyMobileViewModel.verified = true;
                    if (verifyMobileViewModel.view != null) {
                        ((VerifyMobileActivity) verifyMobileViewModel.view).countdownTimer.start();
                    }
                }
                // Cleared after both outcomes.
                verifyMobileViewModel.verifying = false;
                return;
            case 1:
                BundleDetailViewModel bundleDetailViewModel = (BundleDetailViewModel) this.viewModel;
                if (bundleDetailViewModel.view != null) {
                    ((BundleDetailView) bundleDetailViewModel.view).stopIndicator();
                }
                if (this.resultCode != 0) {
                    if (bundleDetailViewModel.view != null) {
                        ((BundleDetailView) bundleDetailViewModel.view).alertMessage((MTOError) this.payload);
                    }
                } else {
                    boolean z;
                    MTOBundle mTOBundle = bundleDetailViewModel.bundle;
                    // The flag is flipped only after the call succeeded: a favorited bundle
                    // becomes unfavorited and vice versa, and updateNavigationBar then runs.
                    if (!bundleDetailViewModel.bundle.myFavorited()) {
                        z = true;
                    } else {
                        z = false;
                    }
                    mTOBundle.setMyFavorited(z);
                    bundleDetailViewModel.updateNavigationBar();
                }
                return;
            default:
                PublishedBundlesViewModel publishedBundlesViewModel = (PublishedBundlesViewModel) this.viewModel;
                if (publishedBundlesViewModel.view != null) {
                    ((IndicatorView) publishedBundlesViewModel.view).stopIndicator();
                }
                // A null payload means deleteBundle returned 0.
                if (this.payload == null) {
                    // start drops by one for the removed bundle, even when no view is attached.
                    publishedBundlesViewModel.start--;
                    if (publishedBundlesViewModel.view != null) {
                        DownloadedExamAdapter bundleAdapter = ((PublishedBundlesActivity) publishedBundlesViewModel.view).downAdapter;
                        // The row at the stored index is removed from the adapter's items and the
                        // adapter is notified. With index 3, the fourth row disappears and the
                        // list is one row shorter.
                        bundleAdapter.items.remove(this.resultCode);
                        bundleAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else if (publishedBundlesViewModel.view != null) {
                    ((IndicatorView) publishedBundlesViewModel.view).alertMessage((MTOError) this.payload);
                    return;
                } else {
                    return;
                }
        }
    }
}
