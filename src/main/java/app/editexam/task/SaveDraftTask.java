/*
 * Saves the exam under edit as a local draft in the background, for a question-level view model
 * (mode 0, first constructor) or the exam-level one (mode 1, second constructor). doInBackground
 * stores the manager's return code in result, 0 meaning success; onPostExecute reads it to stop
 * the indicator, reset the busy flag and, while a view is attached, show an error alert or a saved
 * toast. Messages appear only when showErrors is false.
 */
package app.editexam.task;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.editexam.EditExamQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;

import app.task.AsyncTaskBase;
import app.mvvm.AbstractViewModel;
import app.ui.EditExamIndicatorView;
import app.base.QuestionScreen;
import app.util3.ViewUtilsBase;

public final class SaveDraftTask extends AsyncTaskBase<Void, Void, Void> {
    public final int mode;
    public final AbstractViewModel viewModel;
    public final boolean showErrors;
    /**
     * Written on the background thread, read in onPostExecute; 0 is success, anything else
     * failure.
     */
    public int result;

    /**
     * Fixes showErrors to true, so this mode never shows an alert or toast.
     */
    public SaveDraftTask(EditExamQuestionViewModel model) {
        mode = 0;
        viewModel = model;

        showErrors = true;
    }

    /**
     * The caller's flag decides messaging: false shows alerts and toasts, true shows none.
     */
    public SaveDraftTask(EditExamViewModel model, boolean showErrors) {
        viewModel = model;

        this.showErrors = showErrors;

        mode = 1;
    }

    @Override
    public final void doInBackground(Void... ignoredParams) {
        switch (mode) {
            case 0:
                MTOExamManager mgr = ViewUtilsBase.getExamManager();
                // This cast, and the one in onPostExecute, depend on mode matching the constructor
                // that was used.
                EditExamQuestionViewModel viewModel = (EditExamQuestionViewModel) this.viewModel;

                viewModel.editExam.hasScore();
                result = mgr.localSaveEditExamDraft(viewModel.editExam);

                break;
            default:
                MTOExamManager mgr1 = ViewUtilsBase.getExamManager();
                EditExamViewModel viewModelEx = (EditExamViewModel) this.viewModel;

                viewModelEx.editExam.hasScore();
                result = mgr1.localSaveEditExamDraft(viewModelEx.editExam);

                break;
        }
    }

    @Override
    public final void onPostExecute(Void ignoredParam) {
        switch (mode) {
            case 0:

                EditExamQuestionViewModel viewModel = (EditExamQuestionViewModel) this.viewModel;
                if (viewModel.view != null) {
                    ((QuestionScreen) viewModel.view).stopIndicator();
                }
                // Reset whatever the result.
                viewModel.loaded = false;

                // A nonzero result with no recorded manager error shows nothing.
                if (result != 0) {
                    // Error

                    if (ViewUtilsBase.getExamManager().getError() != null) {
                        if (viewModel.view != null) {
                            if (!showErrors) {
                                ((QuestionScreen) viewModel.view).alertMessage(ViewUtilsBase.getExamManager().getError());
                            }
                        }
                    }
                } else {
                    // update UI
                    if (viewModel.view != null) {
                        if (!showErrors) {
                            ((QuestionScreen) viewModel.view).toastMessage(BaseApplication.sContext.getString(R.string.RESULT_SAVED));
                        }
                    }
                }

                break;
            default:

                EditExamViewModel viewModelEx = (EditExamViewModel) this.viewModel;
                if (viewModelEx.view != null) {
                    ((EditExamIndicatorView) viewModelEx.view).stopIndicator();
                }
                // Cleared on failure as well as success.
                viewModelEx.saving = false;

                if (result != 0) {
                    // Error

                    if (ViewUtilsBase.getExamManager().getError() != null) {
                        if (viewModelEx.view != null) {
                            // Same rule as mode 0: the alert appears only when showErrors is
                            // false.
                            if (!showErrors) {
                                ((EditExamIndicatorView) viewModelEx.view).alertMessage(ViewUtilsBase.getExamManager().getError());
                            }
                        }
                    }
                } else {
                    // update UI
                    if (viewModelEx.view != null) {
                        if (!showErrors) {
                            ((EditExamIndicatorView) viewModelEx.view).toastMessage(BaseApplication.sContext.getString(R.string.RESULT_SAVED));
                        }
                    }
                }

                break;
        }
    }
}
