/*
 * Loads or saves the user's review of the exam identified by vm.serverId. Loading copies the
 * rating, review text, status and reject reason into the view model in doInBackground, and
 * onPostExecute writes them into the activity's widgets. Saving reports success by finishing the
 * activity. The error field is set only when a manager call fails, and both modes reset loading.
 */
package app.task2;

import android.text.TextUtils;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.BaseView;
import app.view.WriteExamReviewView;
import com.quasavo.mtestm.activity.WriteExamReviewActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.WriteExamReviewViewModel;

// Mode 0 loads the user's review; any other mode saves it, deleting it when the text is empty.
public final class WriteExamReviewTask extends AsyncTaskBase {
    public final WriteExamReviewViewModel viewModel;
    /**
     * Set only when a manager call returns non-zero. onPostExecute uses it to choose between an
     * alert and success handling.
     */
    public MTOError error = null;
    public final int mode;

    @Override
    public final void doInBackground(Object[] params) {
        WriteExamReviewViewModel vm = this.viewModel;
        switch(mode) {
            case 0:
                MTOString content = new MTOString();
                MTOInteger rating = new MTOInteger();
                MTOString review = new MTOString();
                MTOString rejectReason = new MTOString();
                MTOInteger status = new MTOInteger();
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // The results arrive through holder objects filled by getExamUserReview, and the
                // return code decides whether they are copied.
                int result = examManager.getExamUserReview(vm.serverId, rating, content, review, status, rejectReason);
                // The view model is updated only on success. On failure it keeps its earlier
                // values, and onPostExecute still writes those into the widgets.
                if (result == 0) {
                    vm.rating = rating.value;
                    vm.review = review.value;
                    vm.status = status.value;
                    vm.rejectReason = rejectReason.value;
                } else {
                    this.error = ViewUtilsBase.getExamManager().getError();
                }
                break;
            default:
                // An empty review text deletes the review. Otherwise the review is added with the
                // rating, an empty string as the third argument, and the text.
                int result1 = TextUtils.isEmpty(vm.review)
                        ? ViewUtilsBase.getExamManager().deleteExamUserReview(vm.serverId)
                        : ViewUtilsBase.getExamManager().addExamUserReview(vm.serverId, vm.rating, "", vm.review);
                if (result1 != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch(mode) {
            case 0:
                WriteExamReviewViewModel vm = this.viewModel;
                BaseView view = vm.view;
                if (view != null) {
                    ((WriteExamReviewView) view).stopIndicator();
                }

                // The widgets are filled whenever a view is attached, including after a failed
                // load.
                if (vm.view != null) {
                    WriteExamReviewView var6 = (WriteExamReviewView) vm.view;
                    int rating = vm.rating;
                    String review = vm.review;
                    int status = vm.status;
                    String rejectReason = vm.rejectReason;
                    WriteExamReviewActivity activity = (WriteExamReviewActivity) var6;
                    activity.ratingBar.setRating(rating);
                    activity.reviewInput.setText(review);
                    // The status text is set only for a non-zero status. A non-empty reject reason
                    // is shown; otherwise a string resource is used.
                    if (status != 0) {
                        if (TextUtils.isEmpty(rejectReason)) {
                            activity.statusText.setText(activity.getString(2131821801));
                        } else {
                            activity.statusText.setText(rejectReason);
                        }
                    }
                }

                // loading is reset before any error alert is shown.
                vm.loading = Boolean.FALSE;
                MTOError var7 = this.error;
                if (var7 != null) {
                    if (vm.view != null) {
                        WriteExamReviewView var8 = (WriteExamReviewView) vm.view;
                        var8.alertMessage(var7);
                    }
                }

                break;
            default:
                WriteExamReviewViewModel realityViewModel = this.viewModel;
                BaseView var11 = realityViewModel.view;
                if (var11 != null) {
                    ((WriteExamReviewView) var11).stopIndicator();
                }

                realityViewModel.loading = Boolean.FALSE;
                MTOError error = this.error;
                // A null error means the save or delete succeeded, so the activity is finished.
                if (error == null) {
                    if (realityViewModel.view != null) {
                        ((WriteExamReviewActivity) (WriteExamReviewView) realityViewModel.view).finish();
                    }
                } else if (realityViewModel.view != null) {
                    WriteExamReviewView var15 = (WriteExamReviewView) realityViewModel.view;
                    var15.alertMessage(error);
                }
        }
    }

    @Override
    public void onPreExecute() {
        // Only mode 0 shows an indicator before running; every other mode does nothing here.
        switch(mode) {
            case 0:
                BaseView view = this.viewModel.view;
                if (view != null) {
                    ((WriteExamReviewView) view).startIndicatorWithMessage();
                }

                // The manager is fetched here only when ViewUtilsBase is not yet initialized, and the
                // return value is unused.
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                break;
            default:
        }
    }

    /**
     * The mode is stored as given. Only 0 selects loading, and every other value means save.
     */
    public WriteExamReviewTask(WriteExamReviewViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
}
