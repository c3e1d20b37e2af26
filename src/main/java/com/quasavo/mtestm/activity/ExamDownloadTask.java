/*
 * Runs one of several jobs chosen by taskType, then reports the outcome to the owning view model
 * or activity. Type 0 saves a URL into the cache, type 3 imports a backup file, and types 1, 2, 4
 * and 5 download a homework exam through MTODownloadExamTask, polling its progress every 200 ms
 * and stopping early when a flag on the owner is set. doInBackground leaves its outcome in status,
 * result, input and extra, and onPostExecute reads those same fields for the same type. Each
 * type's use of these slots must therefore stay matched between the two methods. A status of 0
 * means success.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODownloadExamTask;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;
import com.quasavo.mtestm.viewmodel.HomeworkHistoryViewModel;
import com.quasavo.mtestm.viewmodel.ImportDataViewModel;
import com.quasavo.mtestm.viewmodel.MemberAnswerSituationViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;

import app.task.AsyncTaskBase;
import app.data.property.GroupHomework;
import dialog.AppDialog;
import app.dialog.wrapper.DialogBuilderHolder;
import app.mvvm.AbstractViewModel;
import tasks.ActivityRunnable;
import app.util3.ViewUtilsBase;
import app.view.HWQuestionMemberScoreView;
import app.view.HomeworkHistoryView;
import app.view.ImportDataView;
import app.view.MemberAnswerSituationView;
import answersheet.ChoiceDialogListener;
import answersheet.ViewModelTask;
import answersheet.HomeworkAsyncTask;
import app.customtest.listeners.ChooseQuestionDialogListener;
import account.ShareExamFragment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;

public final class ExamDownloadTask extends AsyncTaskBase {
    /**
     * Outcome slot whose meaning depends on the type: the saved File for type 0, the exam id
     * string for types 1 and 4, or an MTOError after a failure for types 2, 3 and 5.
     */
    public Object result;
    /**
     * Zero means success; other codes come from the download or import calls. The URL constructor
     * starts it at -1, so an exception during the copy leaves it non-zero.
     */
    public int status;

    /**
     * Selects the branch in doInBackground, onProgressUpdate and onPostExecute; the URL and import
     * constructors fix it at 0 and 3.
     */
    public final int taskType;
    /**
     * Cast in each branch to the class that matches taskType, so pairing a type with the wrong
     * owner fails with a ClassCastException.
     */
    public final Object owner;

    /**
     * Holds the URL (type 0), the target directory (type 3) or the homework (type 4); on success
     * types 2 and 5 replace it with the loaded MTOExam.
     */
    public Serializable input;
    /**
     * Holds the file name (type 0), the backup path (type 3) or the homework (types 2 and 5); on
     * failure types 1 and 4 store the error message here.
     */
    public Serializable extra;

    /**
     * Suits jobs that read their argument from input, as type 4 does with its MTOGroupHomework.
     */
    public ExamDownloadTask(AbstractViewModel owner, Serializable input, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.input = input;
    }

    /**
     * Suits jobs that read their argument from extra, as types 2 and 5 do with their homework.
     */
    public ExamDownloadTask(AbstractViewModel owner, Serializable extra1, int taskType, boolean flag) {
        this.taskType = taskType;
        this.owner = owner;
        this.extra = extra1;
        this.result = null;
    }

    /**
     * Backup import: filePath goes to extra and the destination directory to input, which is the
     * order in which doInBackground passes them to localImportBackupFile.
     */
    public ExamDownloadTask(ImportDataViewModel owner, String filePath, String toDir) {
        this.taskType = 3;
        this.owner = owner;
        this.extra = filePath;
        this.input = toDir;
    }

    /**
     * The file is saved under the cache's web folder using fileName.
     */
    public ExamDownloadTask(HowToWebViewActivity owner, URL url, String fileName) {
        this.taskType = 0;
        this.owner = owner;
        this.input = url;
        this.extra = fileName;
        this.status = -1;
    }

    /**
     * Only sets fields and publishes progress; all view work happens in onProgressUpdate and
     * onPostExecute.
     */
    @Override
    public final void doInBackground(Object[] params) {
        switch (taskType) {
            case 0: {
                Context context = BaseApplication.sContext;
                try {
                    // Wraps the URL stream in an 8192-byte buffer.
                    InputStream input = new BufferedInputStream(((URL)this.input).openStream(), 8192);
                    String cacheDir = BaseApplication.sContext.getCacheDir().getAbsolutePath() + "/web/";
                    File file = new File(cacheDir);
                    // Creates the web cache folder when it is missing, so that the
                    // FileOutputStream below can open its file.
                    if (!file.exists() && !file.exists()) {
                        file.mkdirs();
                    }
                    // result is assigned before the copy starts, so after a failure it may name a
                    // partial or missing file; onPostExecute reads it only when status is 0.
                    File outputFile = new File(file, (String)this.extra);
                    this.result = outputFile;
                    // Removes any earlier file of the same name before writing.
                    outputFile.delete();
                    OutputStream output = new FileOutputStream((File)this.result);
                    byte data[] = new byte[1024];
                    int count;
                    // Copies up to 1024 bytes per read until read returns -1 at the end of the
                    // stream.
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception ex) {
                    // Any failure returns with status still -1, so onPostExecute shows no dialog.
                    ex.printStackTrace();
                    return;
                }

                this.status = 0;

                return;
            }
            case 1: {
                Context context = BaseApplication.sContext;
                // The download handle is bound to the local database and the current account.
                MTODownloadExamTask task = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle());
                HWQuestionMemberScoreVM owner = (HWQuestionMemberScoreVM)this.owner;
                // The ids come from the homework held by the view model. A non-zero code skips
                // polling and goes straight to error handling.
                this.status = task.downloadHomework(owner.homework.examServerId(), owner.homework.Id(), owner.homework.groupId());
                if (this.status == 0) {
                    // poll the download until it finishes or is stopped
                    while (true) {
                        // Each pass sends the pair {progress, total} to onProgressUpdate and then
                        // waits 200 ms.
                        publishProgress(new Integer[]{task.progress(), task.total()});
                        try {
                            Thread.sleep(200);
                        } catch (Exception ignored) {}
                        // Once scoresSubmitted is set, the download is stopped and the loop falls
                        // through; otherwise it keeps looping while the task is running.
                        if (owner.scoresSubmitted) {
                            task.stop();
                        } else if (task.running()) {
                            continue;
                        }
                        // Reached after either a stop or a natural end; whatever waitTillFinish
                        // returns becomes the final status.
                        this.status = task.waitTillFinish();
                        break;
                    }
                }
                // On failure only the localized message is kept, in extra, for the alert; on
                // success result holds the exam id.
                if (this.status != 0) {
                    if (task.getError() != null)
                        extra = task.getError().getLocalizedMessage();
                } else {
                    this.result = task.examId();
                }
                return;
            }
            case 2: {
                Context context = BaseApplication.sContext;
                MTODownloadExamTask task = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle());
                // Here the homework comes from extra and its fields are read directly.
                GroupHomework homework = (GroupHomework) this.extra;
                this.status = task.downloadHomework(homework.examServerId, homework.id, homework.groupId);
                if (this.status == 0) {
                    HomeworkHistoryViewModel owner = (HomeworkHistoryViewModel)this.owner;

                    while (true) {
                        publishProgress(new Integer[]{task.progress(), task.total()});
                        try {
                            Thread.sleep(200);
                        } catch (Exception ignored) {}
                        // Polls the same way as type 1 but stops on the owner's dirty flag.
                        if (owner.dirty) {
                            task.stop();
                        } else if (task.running()) {
                            continue;
                        }
                        this.status = task.waitTillFinish();
                        break;
                    }
                }
                // On failure the MTOError itself goes into result. On success input is replaced by
                // the locally stored exam, which the follow-up task needs.
                if (this.status != 0) {
                    if (task.getError() != null)
                        result = task.getError();
                } else {
                    this.input = ViewUtilsBase.getExamManager().localGetExam(task.examId());
                }
                return;
            }
            case 3: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                // The unzip area in the cache is deleted recursively and recreated for each
                // import, so no files from an earlier import remain in it.
                String cacheDir = BaseApplication.sContext.getCacheDir().getAbsolutePath() + "/unzip/";
                File directory = new File(cacheDir);
                if (directory.exists()) {
                    ImportDataViewModel.deleteRecursively(directory);
                }
                directory.mkdirs();
                // extra is the backup path and input the destination directory, both set by the
                // import constructor.
                this.status = examManager.localImportBackupFile((String) this.extra, cacheDir, (String) this.input);
                if (this.status != 0) {
                    this.result = examManager.getError();
                }
                return;
            }
            case 4: {
                Context context = BaseApplication.sContext;
                MTODownloadExamTask task = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle());
                // The homework comes from input; onPostExecute reads it back from the same field
                // to submit answers.
                MTOGroupHomework homework = (MTOGroupHomework) this.input;
                this.status = task.downloadHomework(homework.examServerId(), homework.Id(), homework.groupId());
                if (this.status == 0) {
                    MemberAnswerSituationViewModel owner = (MemberAnswerSituationViewModel)this.owner;

                    while (true) {
                        publishProgress(new Integer[]{task.progress(), task.total()});
                        try {
                            Thread.sleep(200);
                        } catch (Exception ignored) {}

                        // Stops on the owner's hasLoaded flag.
                        if (owner.hasLoaded) {
                            task.stop();
                        } else if (task.running()) {
                            continue;
                        }
                        this.status = task.waitTillFinish();
                        break;
                    }
                }
                // As in type 1, the error message goes to extra and the exam id goes to result.
                if (this.status != 0) {
                    if (task.getError() != null)
                        extra = task.getError().getLocalizedMessage();
                } else {
                    this.result = task.examId();
                }
                return;
            }
            default: {
                // Handles type 5 and any other value not matched above, taking the homework from
                // extra.
                Context context = BaseApplication.sContext;
                MTODownloadExamTask task = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(), ViewUtilsBase.getAccount().getInstanceHandle());
                MTOGroupHomework homework = (MTOGroupHomework) this.extra;
                this.status = task.downloadHomework(homework.examServerId(), homework.Id(), homework.groupId());
                if (this.status == 0) {
                    ShareExamFragmentViewModel owner = (ShareExamFragmentViewModel)this.owner;

                    while (true) {
                        publishProgress(new Integer[]{task.progress(), task.total()});
                        try {
                            Thread.sleep(200);
                        } catch (Exception ex) {
                        }
                        // Stops on the owner's hasMore flag.
                        if (owner.hasMore) {
                            task.stop();
                        } else if (task.running()) {
                            continue;
                        }
                        this.status = task.waitTillFinish();
                        break;
                    }
                }
                // As in type 2, failure keeps the MTOError in result and success puts the stored
                // exam in input.
                if (this.status != 0) {
                    if (task.getError() != null)
                        result = task.getError();
                } else {
                    this.input = ViewUtilsBase.getExamManager().localGetExam(task.examId());
                }
                return;
            }
        }
    }

    /**
     * Receives the {progress, total} pair published by the download loops and gives the total to
     * the view as its maximum before applying the count. Types 0 and 3 publish nothing, and any
     * type other than 1, 2, 4 or 5 is ignored here.
     */
    @Override
    public void onProgressUpdate(Object[] params) {
        switch (taskType) {
            case 1: {
                Integer[] values = (Integer[]) params;
                HWQuestionMemberScoreVM owner1 = (HWQuestionMemberScoreVM)this.owner;
                // Each view call is guarded separately because the view model may have no view
                // attached.
                if (owner1.view != null)
                    ((HWQuestionMemberScoreView)owner1.view).setProgressWithMax(values[1]);
                if (owner1.view != null)
                    ((HWQuestionMemberScoreView)owner1.view).setProgressWithProgress(values[0]);
                break;
            }
            case 2: {
                Integer[] values = (Integer[]) params;
                HomeworkHistoryViewModel owner2 = (HomeworkHistoryViewModel)this.owner;
                if (owner2.view != null)
                    ((HomeworkHistoryView)owner2.view).setProgressWithMax(values[1]);
                if (owner2.view != null)
                    ((HomeworkHistoryView)owner2.view).setProgressWithProgress(values[0]);
                break;
            }
            case 4: {
                Integer[] values = (Integer[]) params;
                MemberAnswerSituationViewModel owner4 = (MemberAnswerSituationViewModel)this.owner;
                if (owner4.view != null)
                    ((MemberAnswerSituationView)owner4.view).setProgressWithMax(values[1]);
                if (owner4.view != null)
                    ((MemberAnswerSituationView)owner4.view).setProgressWithProgress(values[0]);
                break;
            }
            case 5: {
                Integer[] values = (Integer[]) params;
                ShareExamFragmentViewModel owner5 = (ShareExamFragmentViewModel)this.owner;
                if (owner5.view != null)
                    ((ShareExamFragment)owner5.view).setProgressWithMax(values[1]);
                if (owner5.view != null)
                    ((ShareExamFragment)owner5.view).setProgressWithProgress(values[0]);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each branch first stops the loading indicator. The view-model branches also clear a flag on
     * the owner, then continue to the next step on status 0 or show an alert otherwise. Type 0
     * acts only on success.
     */
    @Override
    public final void onPostExecute(Object aVoid) {
        switch (taskType) {
            case 0: {
                HowToWebViewActivity owner = (HowToWebViewActivity) this.owner;
                owner.stopIndicator();
                // A failed URL download shows nothing beyond stopping the indicator.
                if (status == 0) {
                    String path = ((File) result).getAbsolutePath();
                    // The dialog is built only while the activity is neither finishing nor
                    // destroyed, because a dialog cannot be shown on a window that is going away.
                    if (!owner.isFinishing() && !owner.isDestroyed()) {
                        ChoiceDialogListener dialogListener2 = new ChoiceDialogListener(19);
                        String fileName = (String) extra;
                        ChooseQuestionDialogListener dialogListener1 = new ChooseQuestionDialogListener(owner, fileName, path, 2);
                        DialogActionClickListener dialogListener3 = new DialogActionClickListener(owner, 1, path);
                        // The dialog is themed through the activity's alert-dialog attribute and
                        // titled with the file name. Its positive and negative listeners both
                        // receive the saved file's path.
                        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(owner, owner.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                        dialog.setTitle(fileName);
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, owner.getString(2131821593), dialogListener1);
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, owner.getString(2131821004), dialogListener3);
                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, owner.getString(2131820684), dialogListener2);
                        dialog.show();
                    }
                }
                break;
            }
            case 1: {
                HWQuestionMemberScoreVM owner1 = (HWQuestionMemberScoreVM) this.owner;
                if (owner1.view != null)
                    ((HWQuestionMemberScoreView) owner1.view).stopIndicator();
                // Cleared whatever the outcome.
                owner1.restored = false;
                // The sheet opens only while owner1.view, a HWQuestionMemberScoreActivity, is
                // attached. input is the string given at construction and result is the downloaded
                // exam id.
                if (status == 0) {
                    if (owner1.view != null)
                        ((HWQuestionMemberScoreActivity) (HWQuestionMemberScoreView) owner1.view).openAnswerSheet((String) input, (String)result);
                } else {
                    // No alert appears when the failure left no message in extra.
                    if (owner1.view != null && (String) extra != null)
                        ((HWQuestionMemberScoreView) owner1.view).alertMessage((String) extra);
                }
                break;
            }
            case 2: {
                HomeworkHistoryViewModel owner2 = (HomeworkHistoryViewModel) this.owner;
                if (owner2.view != null)
                    ((HomeworkHistoryView) owner2.view).stopIndicator();
                // Cleared whatever the outcome, before the result is checked.
                owner2.refreshing = false;
                if (this.status == 0) {
                    MTOExam exam2 = (MTOExam) this.input;
                    // The indicator is restarted because ViewModelTask 8 continues the work, using
                    // the original homework from extra and the loaded exam from input.
                    if (owner2.view != null)
                        ((HomeworkHistoryView) owner2.view).startIndicatorWithMessage();
                    new ViewModelTask(owner2, (GroupHomework) this.extra, exam2, 8).execute(new Void[0]);
                } else {
                    if (owner2.view != null && (MTOError) this.result != null)
                        ((HomeworkHistoryView) owner2.view).alertMessage((MTOError) this.result);
                }
                break;
            }
            case 3: {
                ImportDataViewModel owner3 = (ImportDataViewModel) this.owner;
                // Cleared whatever the outcome.
                owner3.dataReady = false;
                if (owner3.view != null)
                    ((ImportDataView) owner3.view).stopIndicator();
                if (status == 0) {
                    if (owner3.view != null) {
                        ImportDataActivity owner = (ImportDataActivity) (ImportDataView) owner3.view;
                        // After the success toast, ActivityRunnable 21 is posted through the
                        // scroll view to run 1500 ms later.
                        owner.toastMessage(owner.getString(2131821819));
                        owner.scrollView.postDelayed(new ActivityRunnable(21, owner), 1500);
                    }
                } else {
                    if (owner3.view != null)
                        ((ImportDataView) owner3.view).alertMessage((MTOError) this.result);
                }
                break;
            }
            case 4: {
                MemberAnswerSituationViewModel owner4 = (MemberAnswerSituationViewModel) this.owner;
                if (owner4.view != null)
                    ((MemberAnswerSituationView) owner4.view).stopIndicator();
                // Cleared whatever the outcome.
                owner4.needReload = false;
                if (status == 0) {
                    MTOGroupHomework groupHomework = (MTOGroupHomework) this.input;
                    // Receives the homework from input and the downloaded exam id from result.
                    owner4.submitAnswer(groupHomework, (String) this.result);
                } else {
                    if (owner4.view != null && (String) this.extra != null)
                        ((MemberAnswerSituationView) owner4.view).alertMessage((String) this.extra);
                }
                break;
            }
            default: {
                ShareExamFragmentViewModel owner5 = (ShareExamFragmentViewModel) this.owner;
                if (owner5.view != null)
                    ((ShareExamFragment) owner5.view).stopIndicator();
                // Cleared whatever the outcome.
                owner5.isLoading = false;
                if (status == 0) {
                    MTOExam exam = (MTOExam) this.input;
                    // The indicator is restarted for HomeworkAsyncTask, which receives the
                    // homework from extra and the stored exam from input.
                    if (owner5.view != null)
                        ((ShareExamFragment) owner5.view).startIndicatorWithMessage();
                    HomeworkAsyncTask task = new HomeworkAsyncTask(owner5, (MTOGroupHomework) extra, exam);
                    task.execute(new Void[0]);
                } else {
                    if (owner5.view != null && (MTOError) result != null)
                        ((ShareExamFragment) owner5.view).alertMessage((MTOError) result);
                }
                break;
            }
        }
    }
}
