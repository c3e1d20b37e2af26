/*
 * Runs one of two jobs for the local exam detail screen, chosen by taskType. Type 0 loads the exam
 * if needed, gathers its counts and author label into the view model, and then onPostExecute
 * updates the views and decides whether to load or remove a banner ad. Other types export the exam
 * into the cache export folder, polling progress every 200 ms through onProgressUpdate;
 * onPostExecute then shares the exported file or shows the failure text. Results pass through
 * view-model fields: titleText carries the exported path, versionText the error text and
 * rewardAdShown the success flag.
 */
package app.task2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.LocalExamDetailView;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.LocalExamDetailCallbacks;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExportExamTask;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public final class LocalExamDetailTask extends AsyncTaskBase
{
    public final int taskType;
    public final LocalExamDetailViewModel viewModel;
    
    public LocalExamDetailTask(LocalExamDetailViewModel vm, int taskT)
    {
        super();
        this.taskType = taskT;
        this.viewModel = vm;
    }
    
    @Override
    public void onPreExecute()
    {
        switch(taskType) {
            case 0:
                // Ensures ViewUtilsBase is set up before doInBackground calls getExamManager.
                if (ViewUtilsBase.isInitialized() == false) {
                    ViewUtilsBase.getExamManager();
                }
                break;
        }
    }
    
    @Override
    public final void doInBackground(Object[] params)
    {
        switch(taskType) {
            case 0:
                Void[] vparams = (Void[])params;
                
                // The exam is loaded once and kept on the view model; later runs only refresh the
                // counts.
                if(viewModel.exam == null) {
                    viewModel.exam = ViewUtilsBase.getExamManager().localGetExam(viewModel.examId);
                }
                
                if(viewModel.exam != null) {
                    // The wrong-answer and noted counts come back through MTOInteger
                    // out-parameters, while the favorited and mastered counts are return values.
                    MTOInteger wrongCount = new MTOInteger();
                    MTOInteger noteCount = new MTOInteger();
                    ViewUtilsBase.getExamManager().localGetExamWrongAnswersCount(viewModel.examId, wrongCount);
                    // The counts are stored as follows: redoCount holds wrong answers,
                    // commentsCount favorites, hasNoQuestions the noted count and refreshAnswers
                    // the mastered count.
                    viewModel.redoCount = wrongCount.value;
                    viewModel.commentsCount = ViewUtilsBase.getExamManager().localGetExamFavoritedCount(viewModel.examId);
                    ViewUtilsBase.getExamManager().localGetExamNotedCount(viewModel.examId, noteCount);
                    viewModel.hasNoQuestions = noteCount.value;
                    viewModel.refreshAnswers = ViewUtilsBase.getExamManager().localGetExamMasteredCount(viewModel.examId);
                    if (viewModel.dataUpdated == true) {
                        viewModel.dataUpdated = false;
                    }
                    
                    // Local exams show no author. Others use the stored contact's display name, or
                    // fall back to the exam's authorName for the current user; either way a " >"
                    // suffix is added, giving "Name >".
                    if (viewModel.exam.isLocal() == true) {
                        viewModel.author = "";
                    } else {
                        MTOContactManager contactManager = ViewUtilsBase.getContactManager();
                        MTOAccount account = ViewUtilsBase.getAccount();
                        MTOUser contact = contactManager.localGetContact(viewModel.exam.authorId());
                        if (contact != null) {
                            viewModel.author = String.format(Locale.US, "%s >", contact.displayedName());
                        } else {
                            viewModel.author = String.format(Locale.US, "%s >", viewModel.exam.authorName(account.userId()));
                        }
                    }
                }
                
                break;
            default:
                vparams = (Void[])params;
                Context context = BaseApplication.sContext;
                // The export goes to <cache>/export/, and any existing folder there is deleted
                // first so files from an earlier export are not left behind.
                String fullPath = context.getCacheDir().getAbsolutePath() + "/export/";
                File fullFile = new File(fullPath);
                if(fullFile.exists() == true) {
                    com.bumptech.glide.FileHelpers.deleteRecursively(fullFile);
                }
                
                String userId = "";
                // The user id stays empty when the account is not valid.
                if(ViewUtilsBase.getAccount().isValid() == true) {
                    userId = ViewUtilsBase.getAccount().userId();
                }
                MTOExportExamTask exportTask = new MTOExportExamTask(MTOLocalDB.getInstance().getInstanceHandle(), userId, fullFile.getAbsolutePath(), MTOError.getCurrentLanguage());
                int error = exportTask.exportExam(viewModel.examId);
                // A result of 0 means the export started; any other value skips polling and is
                // reported as a failure.
                if(error == 0) {
                    // Report progress until the export finishes
                    while(true) {
                        // Progress is published at least once, then every 200 ms until running()
                        // turns false. An exception from sleep is ignored and polling continues.
                        publishProgress(new Integer[]{exportTask.progress(), exportTask.total()});
                        try {
                            Thread.sleep(200);
                        } catch(Exception e) {
                
                        }
    
                        if (exportTask.running() == false) {
                            break;
                        }
                    }
    
                    // waitTillFinish gives the final result code; only 0 stores the exported file
                    // path in titleText.
                    error = exportTask.waitTillFinish();
                    if (error == 0) {
                        viewModel.titleText = exportTask.exportedFilePath();
                    }
                }
    
                if(error != 0) {
                    viewModel.versionText = context.getString(R.string.MSCM_Export_Exam_Failed);
                } else {
                    // rewardAdShown marks success here, and onPostExecute reads it to choose
                    // between sharing and the alert.
                    viewModel.rewardAdShown = true;
                }
                
                break;
        }
    }
    
    @Override
    public void onProgressUpdate(Object[] params)
    {
        switch(taskType) {
            // Only type 1 shows progress; the values are [progress, total], as published by
            // doInBackground.
            case 1:
                Integer[] vparams = (Integer[])params;
                if(viewModel.view != null) {
                    ((LocalExamDetailView)viewModel.view).setProgressWithProgress(vparams[0]);
                    ((LocalExamDetailView)viewModel.view).setProgressWithMax(vparams[1]);
                }
                break;
        }
    }
    
    @Override
    public final void onPostExecute(Object params)
    {
        switch(taskType) {
            case 0:
                Void vparams = (Void)params;
                viewModel.updateViews();
                viewModel.loadRequested = Boolean.FALSE;
                if(viewModel.view != null) {
                    LocalExamDetailActivity activity = (LocalExamDetailActivity)viewModel.view;
                    // No ad is shown when the activity has no timer, the user is paid, or the
                    // free-ad period is active.
                    boolean showAd = true;
                    if (ViewUtilsBase.isMtestmCn() == true) {
                        if (activity.timer == null || MTOPrefs.getUserIsPaid() || ViewUtilsBase.isFreeAdActive()) {
                            showAd = false;
                        }
                        
                        if (showAd) {
                            ViewUtilsBase.isMtestmCn();
                            // In this branch, a true result from withInDailyFirstWindow(360) also
                            // suppresses the ad.
                            if (activity.withInDailyFirstWindow(360) == true) {
                                showAd = false;
                            }
                        }
                        
                        if (showAd) {
                            // Skip reloading while the banner is visible and was loaded less than 120 seconds ago
                            if (activity.containerView != null && !(activity.containerView.getVisibility() == View.VISIBLE
                                    && (new Date().getTime() - activity.startTime) / 1000L < 120L)) {
                                // For example, if the banner is visible and was loaded 60 s ago,
                                // nothing reloads; if it was loaded 150 s ago, or the container is
                                // hidden, loadExpress runs with callback code 1.
                                activity.timer.loadExpress(activity, 0, activity.containerView, new LocalExamDetailCallbacks(activity, 1));
                            }
                        } else {
                            if (activity.containerView != null && activity.containerView.getVisibility() == View.VISIBLE) {
                                // Resetting startTime to 0 makes the elapsed time huge, so the
                                // next eligible pass reloads the banner instead of skipping it.
                                activity.startTime = 0;
                                activity.containerView.removeAllViews();
                                activity.containerView.setVisibility(View.GONE);
                                if (activity.timer != null) {
                                    activity.timer.releaseAds();
                                }
                            }
                        }
                    } else {
                        if (activity.timer == null || MTOPrefs.getUserIsPaid() || ViewUtilsBase.isFreeAdActive()) {
                            showAd = false;
                        }
                        
                        if (showAd) {
                            // Skip reloading while the banner is visible and was loaded less than 120 seconds ago
                            if (activity.containerView != null && !(activity.containerView.getVisibility() == View.VISIBLE
                                    && (new Date().getTime() - activity.startTime) / 1000L < 120L)) {
                                // Same reload rule as the other branch, but with callback code 2.
                                activity.timer.loadExpress(activity, 0, activity.containerView, new LocalExamDetailCallbacks(activity, 2));
                            }
                        } else {
                            if (activity.containerView != null && activity.containerView.getVisibility() == View.VISIBLE) {
                                // startTime 0 guarantees the next eligible pass sees more than 120
                                // s elapsed and reloads.
                                activity.startTime = 0;
                                activity.containerView.removeAllViews();
                                activity.containerView.setVisibility(View.GONE);
                                if (activity.timer != null) {
                                    activity.timer.releaseAds();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                vparams = (Void)params;
                // After an export, the screen-on flag and the progress indicator are turned off
                // and loaded is reset, whatever the result.
                if(viewModel.view != null) {
                    ((LocalExamDetailView)viewModel.view).keepScreenOn(false);
                }
                
                if (viewModel.view != null) {
                    ((LocalExamDetailView)viewModel.view).stopIndicator();
                }
                
                if (viewModel.view != null) {
                    ((LocalExamDetailView)viewModel.view).keepScreenOn(false);
                }
    
                viewModel.loaded = Boolean.FALSE;
    
                if(viewModel.rewardAdShown == true) {
                    if (viewModel.view != null) {
                        // Share the exported file
                        String filePath = viewModel.titleText;
                        // The file is shared through a FileProvider URI whose authority is the
                        // package name plus ".provider". Paths ending in .xls get the xls MIME
                        // type, and all others get the zip type.
                        Context context = (LocalExamDetailActivity)viewModel.view;
                        File file = new File(filePath);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context.getApplicationContext(),
                                context.getApplicationContext().getPackageName() + ".provider", file));
                        intent.setType(filePath.endsWith(".xls")
                                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls")
                                : MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip"));
                        // The read grant lets the receiving app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // When no app can handle the send intent, nothing is started, which avoids
                        // an ActivityNotFoundException.
                        if (intent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                } else {
                    if (viewModel.view != null) {
                        ((LocalExamDetailView)viewModel.view).alertMessage(viewModel.versionText);
                    }
                }
                break;
        }
    }
}
