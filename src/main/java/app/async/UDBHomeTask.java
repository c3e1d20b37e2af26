/*
 * Runs one of three exam-manager operations off the main thread and reports the outcome on the UDB
 * home screen. The constructor fixes the operation type. doInBackground stores the manager's
 * integer result in a field, and onPostExecute reads it afterwards, so both must run in that order
 * on the same instance. Types 1 and above treat a result of 0 as success.
 */
package app.async;

import app.util3.ViewUtilsBase;

import com.google.android.material.datepicker.MiscHelpers;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import app.task.AsyncTaskBase;

import app.view.UDBHomeView;

public final class UDBHomeTask extends AsyncTaskBase {

    /**
     * Selects the manager call: 0 calls udbUploadQuestionWrongs, 1 calls
     * udbDeleteUncategoryQuestions, and every other value calls udbClearQuestionAnswers;
     * onPostExecute switches on the same value.
     */
    public final int taskType;

    public final UDBHomeViewModel viewModel;
    /**
     * Written in the background and read in onPostExecute; it stays 0 until doInBackground runs.
     */
    public int result = 0;

    public UDBHomeTask(UDBHomeViewModel model, int tt) {
        taskType = tt;
        viewModel = model;
    }

    @Override
    public final void doInBackground(Object[] param) {
        switch (taskType) {
            case 0: {
                MTOInteger rrn = new MTOInteger();
                result = ViewUtilsBase.getExamManager().udbUploadQuestionWrongs(rrn);
            }
            break;
            case 1: {
                result = ViewUtilsBase.getExamManager().udbDeleteUncategoryQuestions();
            }
            break;
            default: {
                result = ViewUtilsBase.getExamManager().udbClearQuestionAnswers();
            }
            break;
        }
    }

    @Override
    public final void onPostExecute(Object objParam) {
        switch (taskType) {
            case 0: {
                // needsRefresh is cleared whether or not a view is attached; everything else in
                // this branch needs the view.
                viewModel.needsRefresh = false;
                if (viewModel.view != null) {
                    ((UDBHomeView)viewModel.view).stopIndicator();
                    // A non-zero result shows the manager's own error message when it holds one;
                    // the reload below happens either way.
                    if (result != 0) {
                        if (ViewUtilsBase.getExamManager().getError() != null) {
                            String errMsg = ViewUtilsBase.getExamManager().getError().getLocalizedMessage();
                            ((UDBHomeView)viewModel.view).toastMessage(errMsg);
                        }
                    }
                    // The view is cast back to its activity to reach the activity's view model,
                    // which is then reloaded.
                    UDBHomeActivity activity = (UDBHomeActivity)((UDBHomeView)viewModel.view);
                    UDBHomeViewModel model = (UDBHomeViewModel)activity.getViewModel();
                    model.reload();
                }
            }
            break;
            case 1: {
                if (viewModel.view != null) {
                    ((UDBHomeView)viewModel.view).stopIndicator();
                }
                // On success, an app-wide event is posted, a success toast is shown when a view
                // exists, and the view model is reloaded. On failure, the last error message is
                // toasted when present, and no reload happens.
                if (result == 0) {
                    AppRegistry.getInstance().postEvent8();
                    if (viewModel.view != null) {
                        ((UDBHomeView)viewModel.view).toastMessage(BaseApplication.sContext.getString(R.string.operationSuccess));
                    }
                    viewModel.reload();
                } else {
                    String errMsg = MiscHelpers.lastErrorMessage();
                    if ((viewModel.view != null) && (errMsg != null)) {
                        ((UDBHomeView)viewModel.view).toastMessage(errMsg);
                    }
                }
            }
            break;
            // Same handling as type 1, applied to the clear-answers operation.
            default: {
                if (viewModel.view != null) {
                    ((UDBHomeView)viewModel.view).stopIndicator();
                }
                if (result == 0) {
                    AppRegistry.getInstance().postEvent8();
                    if (viewModel.view != null) {
                        ((UDBHomeView)viewModel.view).toastMessage(BaseApplication.sContext.getString(R.string.operationSuccess));
                    }
                    viewModel.reload();
                } else {
                    String errMsg = MiscHelpers.lastErrorMessage();
                    if ((viewModel.view != null) && (errMsg != null)) {
                        ((UDBHomeView)viewModel.view).toastMessage(errMsg);
                    }
                }
            }
            break;
        }
    }
}
