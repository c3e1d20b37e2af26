/*
 * Fetches an exam bundle by key in a background step. When it arrives, it opens
 * BundleDetailActivity from one of three exam detail screens; when it does not, it alerts that
 * screen. kind picks the screen and view model type: 0 is the local exam detail, 1 the server exam
 * detail, and any other value the LE local exam detail. doInBackground stores the result in
 * bundle, which onPostExecute reads. The bundle goes into the intent as its instance handle, next
 * to an id and an editing flag taken from the screen's own view model.
 */
package app.task2;

import android.content.Intent;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;

import app.widget.LELocalExamDetailView;
import app.view.LocalExamDetailView;
import app.view.ServerExamDetailView;
import app.util3.ViewUtilsBase;

public final class LoadBundleTask extends app.task.AsyncTaskBase {
    public final int kind;
    public final app.mvvm.AbstractViewModel viewModel;
    public final String bundleKey;
    /**
     * Passed to getBundle; only the server-detail constructor can set it to true.
     */
    public final boolean refresh;
    /**
     * Null after the background step means the fetch failed or found nothing.
     */
    public MTOBundle bundle;

    /**
     * refresh is always false here; kind must match the view model type, because onPostExecute
     * casts by kind.
     */
    public LoadBundleTask(app.mvvm.AbstractViewModel viewModel, String bundleKey, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.bundleKey = bundleKey;
        this.refresh = false;
    }


    /**
     * Fixes kind at 1, so the result is delivered to a ServerExamDetailView.
     */
    public LoadBundleTask(ServerExamDetailViewModel viewModel, String bundleKey, boolean refresh) {
        this.kind = 1;
        this.viewModel = viewModel;
        this.bundleKey = bundleKey;
        this.refresh = refresh;
    }
    @Override
    public final void doInBackground(Object[] o) {
        bundle = ViewUtilsBase.getExamManager().getBundle(this.bundleKey, this.refresh);
    }

    @Override
    public final void onPostExecute(Object o) {
        switch (this.kind) {
            case  0: {
                LocalExamDetailViewModel model = (LocalExamDetailViewModel) this.viewModel;
                LocalExamDetailView view = (LocalExamDetailView) model.view;
                // The indicator stops only if a view is still attached; with no view, neither an
                // alert nor an activity start happens.
                if (view != null) {
                    view.stopIndicator();
                }
                // With no bundle, the manager's error is shown first; the not_in_server text
                // appears only when the manager has no error.
                if (this.bundle == null) {
                    if (ViewUtilsBase.getExamManager().getError() != null) {
                        if (view != null) view.alertMessage(ViewUtilsBase.getExamManager().getError());
                    } else {
                        if (view != null) view.alertMessage(BaseApplication.sContext.getString(R.string.not_in_server));
                    }
                } else {
                    if (model.view != null) {
                        LocalExamDetailActivity activity = (LocalExamDetailActivity) model.view;
                        Intent intent = new Intent();
                        intent.setClass(activity, BundleDetailActivity.class);
                        // The id comes from the exam statistics on the view model, not from the
                        // fetched bundle.
                        intent.putExtra("ARG_BUNDLE_ID", ((LocalExamDetailViewModel) activity.getViewModel()).examStatistics.bundleId());
                        intent.putExtra("ARG_BUNDLE_IS_EDITING", false);
                        // setWeakReference(true) is called before the handle goes into the intent;
                        // the new activity receives the handle, not the object.
                        this.bundle.setWeakReference(true);
                        intent.putExtra("ARG_BUNDLE_HANDLE", this.bundle.getInstanceHandle());
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            case 1: {
                ServerExamDetailViewModel model = (ServerExamDetailViewModel) this.viewModel;
                ServerExamDetailView view = (ServerExamDetailView) model.view;
                if (view != null) {
                    view.stopIndicator();
                }

                if (this.bundle == null) {
                    if (ViewUtilsBase.getExamManager().getError() != null) {
                        if (view != null) view.alertMessage(ViewUtilsBase.getExamManager().getError());
                    } else {
                        if (view != null) view.alertMessage(BaseApplication.sContext.getString(R.string.not_in_server));
                    }
                } else {
                    if (model.view != null) {
                        ServerExamDetailActivity activity = (ServerExamDetailActivity) model.view;
                        Intent intent = new Intent();
                        intent.setClass(activity, BundleDetailActivity.class);
                        MTOBundle currentBundle = ((ServerExamDetailViewModel) activity.getViewModel()).exam.getBundle();
                        // exam.getBundle() may return null; the id then falls back to an empty
                        // string and editing to false.
                        intent.putExtra("ARG_BUNDLE_ID", currentBundle == null ? "" : currentBundle.Id());
                        MTOBundle editingBundle = ((ServerExamDetailViewModel) activity.getViewModel()).exam.getBundle();
                        intent.putExtra("ARG_BUNDLE_IS_EDITING", editingBundle == null ? false : editingBundle.isEditing());
                        this.bundle.setWeakReference(true);
                        intent.putExtra("ARG_BUNDLE_HANDLE", this.bundle.getInstanceHandle());
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            default: {
                LELocalExamDetailViewModel model = (LELocalExamDetailViewModel) this.viewModel;
                LELocalExamDetailView view = model.view;
                if (view != null) {
                    view.stopIndicator();
                }
                if (this.bundle == null) {
                    if (ViewUtilsBase.getExamManager().getError() != null) {
                        if (view != null) view.alertMessage(ViewUtilsBase.getExamManager().getError());
                    } else {
                        if (view != null) view.alertMessage(BaseApplication.sContext.getString(R.string.not_in_server));
                    }
                } else {
                    if (model.view != null) {
                        LELocalExamDetailActivity activity = (LELocalExamDetailActivity) model.view;
                        Intent intent = new Intent();
                        intent.setClass(activity, BundleDetailActivity.class);
                        // The id comes from statistics on the LE view model.
                        intent.putExtra("ARG_BUNDLE_ID", ((LELocalExamDetailViewModel) activity.getViewModel()).statistics.bundleId());
                        intent.putExtra("ARG_BUNDLE_IS_EDITING", false);
                        this.bundle.setWeakReference(true);
                        intent.putExtra("ARG_BUNDLE_HANDLE", this.bundle.getInstanceHandle());
                        activity.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
}
