/*
 * Loads and exports an exam for the server exam detail screen. Kind 0 fills
 * ServerExamDetailViewModel from the server: the exam by serverId, its homework if any, whether a
 * local copy exists, the author label and the statistics. It then binds the views or shows an
 * alert whose button closes the screen through FinishOnClickListener. Any other kind exports the
 * local exam into a fresh export folder under the cache directory, polling every 200 ms to report
 * progress, and then shares the exported file with a send intent. doInBackground writes its
 * results into the view model, and onPostExecute reads them back from it.
 */
package app.task2;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.data.property.ExamCache;
import app.task.AsyncTaskBase;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;
import app.view.ServerExamDetailView;

import com.bumptech.glide.FileHelpers;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOExamStatistics;
import com.quasavo.mtestm.common.MTOExportExamTask;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;

import java.io.File;

public final class ServerExamDetailTask extends AsyncTaskBase {
    public final int kind;
    /**
     * Shared with FinishOnClickListener, which reaches the view through it.
     */
    public final ServerExamDetailViewModel viewModel;

    public ServerExamDetailTask(ServerExamDetailViewModel viewModel, int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        ServerExamDetailViewModel model = null;
        switch(this.kind) {
            case 0: {
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                model = this.viewModel;
                // A null exam skips everything below, and onPostExecute then shows an error.
                model.exam = manager.getExam(model.serverId);
                if(model.exam != null) {
                    // Only the first homework returned for the exam is kept.
                    if(model.exam.isHomework()) {
                        MTOGroupHomework[] homeworks = manager.getMyMTGroupHomeworksByExamId(model.serverId);
                        if(homeworks != null && homeworks.length > 0) {
                            model.homework = homeworks[0];
                        }
                    }

                    model.isLevelExam = model.exam.isLevelExam();
                    MTOString localId = new MTOString();
                    // A return of 1 means a local copy with this server id exists. Any other value
                    // counts as not found.
                    if(manager.localFindServerId(model.exam.serverId(), localId) == 1) {
                        model.localFound = true;
                    }
                    else {
                        model.localFound = false;
                    }

                    MTOContactManager contactManager = ViewUtilsBase.getContactManager();
                    MTOAccount account = ViewUtilsBase.getAccount();
                    // The author label prefers the locally stored contact's name, and otherwise
                    // uses the exam's author name for the current user id. Both forms end with "
                    // >".
                    MTOUser user = contactManager.localGetContact(model.exam.authorId());
                    if(user != null) {
                        model.author = LayoutUtil.concat(user.displayedName(), " >");
                    }
                    else {
                        model.author = LayoutUtil.concat(model.exam.authorName(account.userId()), " >");
                    }

                    MTOInteger count = new MTOInteger();
                    // Logged-in users and guests read statistics through different manager calls.
                    MTOExamStatistics statistics = account.isValid() ? manager.getExamStatisticsLoginUser(model.exam.serverId(), count) : manager.getExamStatisticsGuestUser(model.exam.serverId(), count);
                    if(statistics != null) {
                        model.statistics = statistics;
                        model.latestServerId = statistics.latestServerId();
                        model.favoritedCount = statistics.favorited();
                        model.downloadedCount = statistics.downloaded();
                        model.isMyFavorited = statistics.myFavorited();
                        model.averageRating = statistics.averageRating();
                        model.ratingCount = statistics.totalReviews();
                        // foundStatistics is set only when statistics came back; otherwise it
                        // keeps its previous value.
                        model.foundStatistics = true;
                        return;
                    }
                }

                break;
            }
            default: {
                Context context = BaseApplication.sContext;
                String exportPath = context.getCacheDir().getAbsolutePath() + "/export/";
                File exportDir = new File(exportPath);
                // Earlier exports are deleted first, so the folder holds only this run's output.
                if(exportDir.exists()) {
                    FileHelpers.deleteRecursively(exportDir);
                }

                String userId = ViewUtilsBase.getAccount().isValid() ? ViewUtilsBase.getAccount().userId() : "";
                MTOExportExamTask task = new MTOExportExamTask(MTOLocalDB.getInstance().getInstanceHandle(), userId, exportDir.getAbsolutePath(), MTOError.getCurrentLanguage());
                model = this.viewModel;
                // Exports by the local id of serverExam. A return of 0 means the export task
                // started.
                int result = task.exportExam(model.serverExam.id);
                if(result == 0) {
                    // The do-while publishes at least one progress update before it checks
                    // running.
                    do {
                        this.publishProgress(new Integer[]{Integer.valueOf(task.progress()), Integer.valueOf(task.total())});
                        try {
                            Thread.sleep(200);
                        }
                        catch(Exception ignored) {
                        }
                    }
                    while(task.running());

                    // The final status decides success, and the file path is kept only when it is
                    // 0.
                    result = task.waitTillFinish();
                    if(result == 0) {
                        model.lastMessage = task.exportedFilePath();
                    }
                }

                if(result != 0) {
                    // A failure at either start or finish stores a message string, which
                    // onPostExecute shows as an alert.
                    model.pendingQuery = context.getString(2131821229);
                }
                else {
                    // initialized marks a finished export; onPostExecute shares the file only when
                    // it is true.
                    model.initialized = Boolean.TRUE;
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

                // With no exam, the manager's last error message is shown if it has an error, and
                // a fixed string otherwise. In both cases the dialog button finishes the screen.
                if(model.exam == null) {
                    if(ViewUtilsBase.getExamManager().getError() != null) {
                        if(model.view != null) {
                            ((ServerExamDetailView)model.view).alertMessage(MiscHelpers.lastErrorMessage(), new FinishOnClickListener(this, 0));
                        }
                    }
                    else if(model.view != null) {
                        ((ServerExamDetailView)model.view).alertMessage(BaseApplication.sContext.getString(2131821309), new FinishOnClickListener(this, 1));
                    }
                }
                else {
                    // serverExam is built from the fetched exam before the views are bound.
                    model.serverExam = new ExamCache(model.exam);
                    model.bindViews();
                    // When downloadNow is set, the download starts right after the details are
                    // bound.
                    if(model.downloadNow) {
                        model.onDownloadClicked();
                    }
                }

                // loading is cleared whether or not the exam was found.
                model.loading = Boolean.valueOf(false);
                return;
            }
            default: {
                model = this.viewModel;
                if(model.view != null) {
                    ((ServerExamDetailView)model.view).keepScreenOn(false);
                }

                if(model.view != null) {
                    ((ServerExamDetailView)model.view).stopIndicator();
                }

                if(model.view != null) {
                    ((ServerExamDetailView)model.view).keepScreenOn(false);
                }

                model.isBusy = Boolean.valueOf(false);
                // The send intent is built only after a successful export; otherwise the stored
                // failure message is shown.
                if(model.initialized) {
                    if(model.view != null) {
                        ServerExamDetailActivity activity = (ServerExamDetailActivity)((ServerExamDetailView)model.view);
                        String filePath = model.lastMessage;
                        Intent intent = new Intent("android.intent.action.SEND");
                        File file = new File(filePath);
                        // The file is exposed through a FileProvider whose authority is the
                        // package name plus ".provider".
                        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider", file));
                        // The MIME type is xls for paths ending in .xls and zip for everything
                        // else.
                        intent.setType((filePath.endsWith(".xls") ? MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls") : MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip")));
                        // The flag lets the receiving app read the shared URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The intent is started only if some activity can handle it; otherwise
                        // nothing happens.
                        if(intent.resolveActivity(activity.getApplicationContext().getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    }
                }
                else if(model.view != null) {
                    ((ServerExamDetailView)model.view).alertMessage(model.pendingQuery);
                }

                return;
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch(this.kind) {
            case 0: {
                // Only kind 0 shows the indicator here and prepares the exam manager when
                // ViewUtilsBase is not initialized.
                if(this.viewModel.view != null) {
                    ((ServerExamDetailView)this.viewModel.view).startIndicatorWithMessage();
                }

                if(!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }

                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch(this.kind) {
            case 1: {
                // Values are [done, total]. Here the progress is set before the max.
                Integer[] progress = (Integer[])values;
                if(this.viewModel.view != null) {
                    ((ServerExamDetailView)this.viewModel.view).setProgressWithProgress(progress[0]);
                    ((ServerExamDetailView)this.viewModel.view).setProgressWithMax(progress[1]);
                }

                break;
            }
            default: {
                break;
            }
        }
    }
}
