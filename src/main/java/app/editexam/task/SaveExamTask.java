/*
 * Saves the exam under edit and acts on the result: mode 0 saves a draft and opens the answer
 * screen to view the exam, any other mode saves the final exam, posts a sync runnable carrying the
 * old and new exam ids and closes the editor. doInBackground records the manager's return code in
 * result, 0 meaning success; onPostExecute stops the indicator, clears saving and shows the
 * manager's error on failure. Success actions run only while the view model still has a view.
 */
package app.editexam.task;

import android.content.Intent;

import app.task.AsyncTaskBase;
import app.font.ExamSyncRunnable;
import app.ui.EditExamIndicatorView;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;

public final class SaveExamTask extends AsyncTaskBase<Void, Void, Void> {
    /**
     * Extra keys put on the intent that opens the answer activity in mode 0.
     */
    private static final String ARG_ASMANAGER = "ARG_ASMANAGER";

    private static final String ARG_ASMANAGER_IS_WEAK_REFERENCE = "ARG_ASMANAGER_IS_WEAK_REFERENCE";
    private static final String ARG_Hidden_WrFaNoMa = "ARG_Hidden_WrFaNoMa";

    public final EditExamViewModel viewModel;
    public final int mode;
    /**
     * Set in doInBackground and read in onPostExecute; 0 is success.
     */
    public int result;

    public SaveExamTask(EditExamViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Void... ignoredParams) {
        switch (mode) {
            case 0:
                MTOExamManager mgr = ViewUtilsBase.getExamManager();

                // Draft save for preview.
                result = mgr.localSaveEditExamDraft(viewModel.editExam);

                break;
            default:
                MTOExamManager mgr1 = ViewUtilsBase.getExamManager();

                viewModel.editExam.hasScore();
                // Final save through localSaveEditExam rather than the draft call.
                result = mgr1.localSaveEditExam(viewModel.editExam);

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
                viewModel.saving = false;

                if (result != 0) {
                    // Error

                    if (ViewUtilsBase.getExamManager().getError() != null) {
                        // A nonzero result with no recorded manager error leaves the user without
                        // any message.
                        if (viewModel.view != null) {
                            ((EditExamIndicatorView) viewModel.view).alertMessage(ViewUtilsBase.getExamManager().getError());
                        }
                    }
                } else {
                    // update UI
                    if (viewModel.view != null) {
                        final String examId = viewModel.editExam.Id();

                        // The view must be an EditExamActivity, else the cast throws.
                        final EditExamActivity activity = (EditExamActivity) viewModel.view;

                        // The answer record is set for viewing only: not a test, no saving, whole
                        // exam rather than part questions, batch type 0.
                        MTOExamAnswer examAnswer = new MTOExamAnswer();
                        examAnswer.setExamId(examId);
                        boolean isTest = false;
                        boolean isNeedSave = false;
                        examAnswer.setIsTest(isTest);
                        examAnswer.setIsView(true);
                        examAnswer.setNeedSave(isNeedSave);
                        examAnswer.setIsPartQuestions(false);
                        examAnswer.setBatchType(0);
                        // Full score and title come through the activity's own view model rather
                        // than this task's field.
                        examAnswer.setFullScore(((EditExamViewModel) activity.getViewModel()).editExam.totalScore());
                        examAnswer.setTitle(((EditExamViewModel) activity.getViewModel()).editExam.title());

                        MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), examAnswer, null);
                        // Switches off the randomized choice-options parameter before the manager
                        // is built from this interface.
                        asInterface.option().setParamRandomedChoiceOptions(false);
                        MTOAnswerSheetManager mgr = new MTOAnswerSheetManager(asInterface);
                        mgr.setWeakReference(true);
                        Intent intent = new Intent();
                        intent.setClass(activity, MTOSEAnswerQuestionActivity.class);

                        // Passing the manager itself as an extra compiles only because
                        // MTOAnswerSheetManager fits one of Intent's Serializable or Parcelable
                        // putExtra overloads.
                        intent.putExtra(ARG_ASMANAGER, mgr);
                        intent.putExtra(ARG_ASMANAGER_IS_WEAK_REFERENCE, false);

                        intent.putExtra(ARG_Hidden_WrFaNoMa, true);
                        activity.startActivity(intent);
                    }
                }

                break;
            default:
                if (viewModel.view != null) {
                    ((EditExamIndicatorView) viewModel.view).stopIndicator();
                }
                viewModel.saving = false;

                if (result != 0) {
                    // Error

                    if (ViewUtilsBase.getExamManager().getError() != null) {
                        if (viewModel.view != null) {
                            ((EditExamIndicatorView) viewModel.view).alertMessage(ViewUtilsBase.getExamManager().getError());
                        }
                    }
                } else {
                    // update UI
                    if (viewModel.view != null) {
                        AppRegistry eventBus = AppRegistry.getInstance();
                        String existExamId = viewModel.editExam.existExamId();
                        String editedExamId = viewModel.editExam.Id();
                        // Posted to AppRegistry.handler, so the sync runs later on that handler's
                        // looper thread rather than inside this callback.
                        AppRegistry.handler.post(new ExamSyncRunnable(eventBus, existExamId, editedExamId, 1));

                        EditExamActivity activity = (EditExamActivity) (EditExamIndicatorView) viewModel.view;
                        ((EditExamViewModel) activity.getViewModel()).editExam.Id();
                        // Clears the app-wide sExam before closing the editor, as the discard path
                        // in LoadExamTask does.
                        BaseApplication.getInstance().sExam = null;
                        activity.finish();
                    }
                }

                break;
        }
    }
}
