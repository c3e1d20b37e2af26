/*
 * Background task on an EditExamViewModel: mode 0 loads an exam for editing, any other mode
 * discards unsaved edits and closes the screen. doInBackground does the exam-manager work and
 * writes results into the shared view model; onPostExecute then stops the progress indicator and
 * either renders or closes the view. In load mode a null editExam is the failure signal, reported
 * through an alert whose button finishes the activity.
 */
package app.editexam.task;

import android.app.Activity;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;

import app.task.AsyncTaskBase;
import app.mvvm.AbstractViewModel;
import app.ui.EditExamIndicatorView;
import app.util3.ViewUtilsBase;

public final class LoadExamTask extends AsyncTaskBase<Void, Void, Void> {
    public final EditExamViewModel viewModel;
    public final int mode;

    public LoadExamTask(EditExamViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Void... ignoredParams) {
        switch (mode) {
            case 0:
                MTOExamManager mgr = ViewUtilsBase.getExamManager();
                // isNewExam picks a fresh exam; otherwise the existing one is looked up by examId.
                if (viewModel.isNewExam) {
                    viewModel.editExam = mgr.localEditNewExam();
                } else {
                    viewModel.editExam = mgr.localEditExistExam(viewModel.examId);
                }
                // Handle and section head are set only on success; a null editExam is left for
                // onPostExecute to report.
                if (viewModel.editExam != null) {
                    viewModel.examHandle = viewModel.editExam.getInstanceHandle();
                    viewModel.ensureSectionHead();
                }

                break;
            default:
                MTOExamManager mgr1 = ViewUtilsBase.getExamManager();

                // Relies on editExam having been set by an earlier load.
                mgr1.localUnsaveEditExam(viewModel.editExam);

                break;
        }
    }

    @Override
    public final void onPostExecute(Void ignoredParam) {
        switch (mode) {
            case 0:
                if (viewModel.view != null) {
                    ((EditExamIndicatorView) viewModel.view).stopIndicator();
                }

                if (viewModel.editExam == null) {
                    // A recorded manager error shows its last message with code 0, otherwise a
                    // generic message with code 1; either button finishes the screen.
                    if (ViewUtilsBase.getExamManager().getError() != null) {
                        if (viewModel.view != null) {
                            ((EditExamIndicatorView) viewModel.view).alertMessage(MiscHelpers.lastErrorMessage(), new FinishOnClickListener(this, 0));
                        }
                    } else {
                        if (viewModel.view != null) {
                            ((EditExamIndicatorView) viewModel.view).alertMessage(BaseApplication.sContext.getString(R.string.SEG_MTO_ERROR_GENERAL), new FinishOnClickListener(this, 1));
                        }
                    }

                    // Returning skips updateView, so a view without an exam is never rendered.
                    return;
                }

                viewModel.updateView();

                break;
            default:

                AbstractViewModel viewModel = this.viewModel;
                if (viewModel.view != null) {
                    ((EditExamIndicatorView) viewModel.view).stopIndicator();
                }

                if (viewModel.view != null) {
                    // The cast requires the view to be an EditExamActivity, else a
                    // ClassCastException is thrown.
                    Activity activity = (EditExamActivity) (EditExamIndicatorView) viewModel.view;
                    // The app-wide sExam is cleared before the activity closes.
                    BaseApplication.getInstance().sExam = null;
                    activity.finish();
                }

                break;
        }
    }
}
