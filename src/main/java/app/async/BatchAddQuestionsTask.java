/*
 * Runs the two stages of the batch-add screen as separate instances that share one
 * UDBBatchAddQuestionsVM and reach its view only through the nullable viewModel.view. The first
 * stage's onPostExecute builds and executes the second instance, so the download starts only after
 * the upload-and-add stage returned 0. In each stage doInBackground writes a numeric result and,
 * on failure, an MTOError, and onPostExecute reads them on completion. The second stage polls its
 * download for progress, and on success it closes the activity with RESULT_OK.
 */
package app.async;

import android.app.Activity;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBBatchAddQuestionsActivity;
import com.quasavo.mtestm.common.MTODownloadUDBTask;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.view.udb.UDBBatchAddQuestionsView;
import com.quasavo.mtestm.viewmodel.udb.UDBBatchAddQuestionsVM;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;

/**
 * Kind 0 uploads the question logs and adds the questions; on success it starts
 * a task of kind 1, which downloads the user database.
 */
public final class BatchAddQuestionsTask extends AsyncTaskBase
{
    /**
     * Picks the stage. 0 runs the upload-and-add stage in doInBackground and onPostExecute, and
     * any other value runs the download stage there. Progress is drawn only for 1.
     */
    public final int kind;
    public final UDBBatchAddQuestionsVM viewModel;
    /**
     * Status code of the stage, where 0 is success. A non-zero value makes doInBackground fill
     * error and onPostExecute raise an alert.
     */
    public int result;
    public MTOError error;

    public BatchAddQuestionsTask(UDBBatchAddQuestionsVM vm, int kind) {
        super();
        this.kind = kind;
        // Only the non-1 branch resets result and error. For kind 1 they keep Java's defaults of 0
        // and null, so both branches start alike.
        switch (kind) {
            case 1: {
                this.viewModel = vm;
                break;
            }
            default: {
                this.viewModel = vm;
                this.result = 0;
                this.error = null;
                break;
            }
        }
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.kind) {
            case 0: {
                // The preference value is passed as the second argument of uploadQuestionLogs. The
                // count that the call writes into the MTOInteger is not read afterwards.
                boolean uploadWrongLogs = MTOPrefs.getIncludeWrongLogs();
                MTOInteger count = new MTOInteger();
                this.result = ViewUtilsBase.getExamManager().uploadQuestionLogs(count, uploadWrongLogs, false);
                // Questions are added only when the upload returned 0. A failed upload ends the
                // stage with the upload's own code, and the one getError call below serves either
                // failure.
                if (this.result == 0) {
                    this.result = ViewUtilsBase.getExamManager().udbBatchAddUserExamQuestions(
                            this.viewModel.batchAddMode, this.viewModel.serverId, this.viewModel.categoryId, this.viewModel.difficultyLevel);
                }
                if (this.result != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                }
                return;
            }
            default: {
                MTODownloadUDBTask udbTask = new MTODownloadUDBTask(
                        MTOLocalDB.getInstance().getInstanceHandle(),
                        ViewUtilsBase.getAccount().getInstanceHandle()
                );
                this.result = udbTask.downloadUDB();
                // The do-while publishes at least one {progress, total} pair even when running()
                // is already false. Each pass sleeps about 200 ms and ignores any interruption.
                do {
                    this.publishProgress(new Integer[]{udbTask.progress(), udbTask.total()});
                    try {
                        Thread.sleep(200L);
                    } catch (Exception ignored) {
                    }
                } while (udbTask.running());

                // The final status comes from waitTillFinish and replaces the value that
                // downloadUDB returned above.
                this.result = udbTask.waitTillFinish();
                if (this.result != 0) {
                    this.error = udbTask.getError();
                }
                return;
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (this.kind) {
            case 1:
                // Values are the pair published in doInBackground. Index 1 sets the bar's maximum
                // before index 0 sets its position.
                Integer[] progress = (Integer[]) values;
                UDBBatchAddQuestionsView view = (UDBBatchAddQuestionsView) this.viewModel.view;
                if (view != null) {
                    view.setProgressWithMax(progress[1]);
                }
                // The view is fetched again before each call because viewModel.view can be null
                // once the screen is gone.
                view = (UDBBatchAddQuestionsView) this.viewModel.view;
                if (view != null) {
                    view.setProgressWithProgress(progress[0]);
                }
        }
    }

    @Override
    public final void onPostExecute(Object taskResult) {
        switch (this.kind) {
            case 0: {
                UDBBatchAddQuestionsView view = (UDBBatchAddQuestionsView) this.viewModel.view;
                if (view != null) {
                    view.stopIndicator();
                }
                // isDirty is cleared first and raised again only when the download stage is about
                // to start, so it stays true until the chained task clears it.
                this.viewModel.isDirty = false;
                if (this.result == 0) {
                    view = (UDBBatchAddQuestionsView) this.viewModel.view;
                    if (view != null) {
                        view.keepScreenOn(true);
                    }
                    this.viewModel.isDirty = true;
                    view = (UDBBatchAddQuestionsView) this.viewModel.view;
                    if (view != null) {
                        view.startProgressWithMessage(BaseApplication.sContext.getString(R.string.msgDownloadUDB));
                    }

                    // The chained task reuses this view model. Its onPostExecute stops the
                    // indicator, turns keepScreenOn back off and clears isDirty.
                    BatchAddQuestionsTask task = new BatchAddQuestionsTask(this.viewModel, 1);
                    task.execute(new Void[0]);
                } else {
                    view = (UDBBatchAddQuestionsView) this.viewModel.view;
                    if (view != null) {
                        view.alertMessage(this.error);
                    }
                }
                return;
            }

            default: {
                UDBBatchAddQuestionsView view = (UDBBatchAddQuestionsView) this.viewModel.view;
                if (view != null) {
                    view.stopIndicator();
                }
                view = (UDBBatchAddQuestionsView) this.viewModel.view;
                if (view != null) {
                    view.keepScreenOn(false);
                }
                this.viewModel.isDirty = false;
                if (this.result == 0) {
                    view = (UDBBatchAddQuestionsView) this.viewModel.view;
                    if (view != null) {
                        // On success the view is cast to UDBBatchAddQuestionsActivity, so the view
                        // model's view must be that activity for RESULT_OK and finish to reach the
                        // caller.
                        UDBBatchAddQuestionsActivity activity = (UDBBatchAddQuestionsActivity) view;
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                } else {
                    view = (UDBBatchAddQuestionsView) this.viewModel.view;
                    // Unlike the first stage, this stage skips the alert when error is null.
                    if (view != null && this.error != null) {
                        view.alertMessage(this.error);
                    }
                }
            }
        }
    }
}
