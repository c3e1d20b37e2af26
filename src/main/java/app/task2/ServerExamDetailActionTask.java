/*
 * Runs the two actions of the server exam detail screen in the background. Kind 0 adds or removes
 * the exam as a favorite. Any other kind downloads the exam, as a group homework when the model
 * holds one. The download polls its task every 200 ms, publishes progress and total to
 * onProgressUpdate, then loads the local copy into the view model. result holds the status code,
 * with 0 for success, and error holds the matching error; onPostExecute reads both to update the
 * model and the screen.
 */
package app.task2;

import android.content.Intent;

import app.data.property.ExamCache;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.ServerExamDetailView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.ChooseFolderActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.common.MTODownloadExamTask;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;

public final class ServerExamDetailActionTask extends AsyncTaskBase {
    /**
     * Status code from the last manager or download call. 0 is success, and every other value is
     * treated as failure.
     */
    public int result;
    public final int kind;
    public final ServerExamDetailViewModel viewModel;
    public MTOError error;

    public ServerExamDetailActionTask(ServerExamDetailViewModel viewModel, int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        ServerExamDetailViewModel model = this.viewModel;
        switch(this.kind) {
            case 0: {
                // Adds or removes the favorite depending on the current flag. The flag itself is
                // flipped only in onPostExecute after a zero result.
                this.result = !model.isMyFavorited ? ViewUtilsBase.getExamManager().addFavoritedExam(model.serverExam.serverId) : ViewUtilsBase.getExamManager().deleteFavoritedExam(model.serverExam.serverId);
                if(this.result != 0) {
                    this.error = ViewUtilsBase.getExamManager().getError();
                }

                break;
            }
            default: {
                MTODownloadExamTask task = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle());
                MTOGroupHomework homework = model.homework;
                if(homework != null) {
                    // Homework downloads also pass the homework id and its group id.
                    this.result = task.downloadHomework(model.serverExam.serverId, homework.Id(), model.homework.groupId());
                }
                else {
                    this.result = task.download(model.serverExam.serverId);
                }

                // Only a download that started with result 0 enters the polling loop.
                if(this.result == 0) {
                    while(true) {
                        // Publishes [progress, total]; onProgressUpdate reads index 1 as the max
                        // and index 0 as the progress.
                        this.publishProgress(new Integer[]{Integer.valueOf(task.progress()), Integer.valueOf(task.total())});
                        try {
                            // An interrupted sleep is ignored, and the loop simply polls again.
                            Thread.sleep(200);
                        }
                        catch(Exception ignored) {
                        }

                        // Stop the task when the flag is set, else keep polling until it finishes
                        if(model.retryNeeded) {
                            task.stop();
                        }
                        else if(task.running()) {
                            continue;
                        }

                        // Reached once the task is stopped or no longer running. The final status
                        // replaces the start status.
                        this.result = task.waitTillFinish();
                        if(this.result == 0) {
                            model.wasLoaded = task.appliedWFNMFromOldVersion();
                        }

                        break;
                    }
                }

                if(this.result != 0) {
                    // error stays null when the download task reports none, and onPostExecute then
                    // shows no alert.
                    if(task.getError() != null) {
                        this.error = task.getError();
                    }
                }
                else {
                    // On success the exam is looked up locally by the downloaded id. A null lookup
                    // leaves model.exam null, which onPostExecute treats as failure.
                    MTOExam exam = ViewUtilsBase.getExamManager().localGetExam(task.examId());
                    model.exam = exam;
                    if(exam != null) {
                        // serverExam is rebuilt from the local exam so that it reflects the
                        // downloaded copy.
                        model.serverExam = new ExamCache(exam);
                        model.isLevelExam = model.exam.isLevelExam();
                        if(model.homework != null) {
                            // Only homework downloads mark the exam as found locally here.
                            model.localFound = true;
                        }
                    }
                }

                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        ServerExamDetailViewModel model = null;
        switch(this.kind) {
            case 0: {
                model = this.viewModel;
                if(model.view != null) {
                    ((ServerExamDetailView)model.view).stopIndicator();
                }

                if(this.result == 0) {
                    // The favorite flag is flipped only after the server call succeeded, and
                    // permissions are recomputed afterwards.
                    model.isMyFavorited = !model.isMyFavorited;
                    model.updatePermissions();
                    if(model.view != null) {
                        ((ServerExamDetailView)model.view).toastMessage(BaseApplication.sContext.getString(2131821819));
                    }
                }
                else if(model.view != null) {
                    ((ServerExamDetailView)model.view).alertMessage(this.error);
                }

                break;
            }
            default: {
                model = this.viewModel;
                if(model.view != null) {
                    ((ServerExamDetailView)model.view).stopIndicator();
                }

                if(model.view != null) {
                    ((ServerExamDetailView)model.view).keepScreenOn(false);
                }

                // downloading is cleared on every path, before the outcome is checked.
                model.downloading = false;
                // A zero status with no local exam still counts as failure. The alert is skipped
                // if no error was recorded.
                if(this.result != 0 || model.exam == null) {
                    if(model.view != null && this.error != null) {
                        ((ServerExamDetailView)model.view).alertMessage(this.error);
                    }
                }
                else if(model.view != null) {
                    ServerExamDetailActivity activity = (ServerExamDetailActivity)((ServerExamDetailView)model.view);
                    // For homework, control goes to the activity's pay-button handler. Otherwise
                    // it opens ChooseFolderActivity in folder-only, save mode through
                    // shareResultLauncher and shows a toast containing the exam title.
                    if(((ServerExamDetailViewModel)activity.getViewModel()).homework != null) {
                        activity.onPayButtonClicked();
                    }
                    else {
                        Intent intent = new Intent();
                        intent.setClass(activity, ChooseFolderActivity.class);
                        intent.putExtra("ARG_CHOOSE_FOLDER_ONLY", true);
                        intent.putExtra("ARG_WOULD_SAVE", true);
                        activity.shareResultLauncher.launch(intent);
                        activity.toastMessage(String.format(activity.getString(2131821215), ((ServerExamDetailViewModel)activity.getViewModel()).serverExam.title));
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        // Only kind 1, the download, publishes progress. values[1] is the total and values[0] the
        // amount done; the max is set before the progress.
        switch(this.kind) {
            case 1: {
                Integer[] progress = (Integer[])values;
                if(this.viewModel.view != null) {
                    ((ServerExamDetailView)this.viewModel.view).setProgressWithMax(progress[1]);
                }

                if(this.viewModel.view != null) {
                    ((ServerExamDetailView)this.viewModel.view).setProgressWithProgress(progress[0]);
                }

                break;
            }
            default: {
                break;
            }
        }
    }
}
