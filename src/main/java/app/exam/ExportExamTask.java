/*
 * Runs exam-detail work for the local exam detail screen in two modes. mode 0 reads the exam,
 * author label, full level, highest answered level and level count from local storage into the
 * view model, and onExamLoaded refreshes the view. Any other mode exports the exam into a cache
 * folder and polls the native export for progress. onExamExported then shares the resulting file
 * through a send intent or shows the stored failure text. Results pass from the background step to
 * the post-execute step only through view-model fields.
 */
package app.exam;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.bumptech.glide.FileHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExportExamTask;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;

import app.util3.ViewUtilsBase;
import app.task.AsyncTaskBase;
import app.widget.LELocalExamDetailView;

import app.dispatch.LayoutUtil;

import java.io.File;
import java.util.Locale;

public final class ExportExamTask extends AsyncTaskBase {
    public final LELocalExamDetailViewModel viewModel;
    /**
     * 0 loads the exam; any other value exports. Progress updates are applied only when it is 1.
     */
    public final int mode;

    public ExportExamTask(LELocalExamDetailViewModel viewModel, int mode) {
        super();
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public void doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                this.loadExam(((Void[])params));
                return;
            }
            default: {
                this.exportExam(((Void[])params));
                return;
            }
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        if(this.mode == 1) {
            this.updateProgress(((Integer[])values));
            return;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        switch (this.mode) {
            case 0: {
                this.onExamLoaded(((Void)result));
                return;
            }
            default: {
                this.onExamExported(((Void)result));
                return;
            }
        }
    }

    private void loadExam(Void[] params) {
        // The exam is read from local storage only when the view model has none cached.
        if(viewModel.exam == null) {
            viewModel.exam = ViewUtilsBase.getExamManager().localGetExam(viewModel.examId);
        }
        if(viewModel.exam != null) {
            if(viewModel.isDataUpdated) {
                viewModel.isDataUpdated = false;
            }
            // Local exams get an empty author label. Others show the local contact's displayed
            // name, falling back to the exam's own author name for the current user id, with " >"
            // appended.
            if(viewModel.exam.isLocal()) {
                viewModel.author = "";
            }
            else {
                MTOContactManager contactManager = ViewUtilsBase.getContactManager();
                MTOAccount account = ViewUtilsBase.getAccount();
                MTOUser user = contactManager.localGetContact(viewModel.exam.authorId());
                if(user != null) {
                    Locale locale = Locale.US;
                    viewModel.author = LayoutUtil.concat(user.displayedName(), " >");
                }
                else {
                    Locale locale = Locale.US;
                    viewModel.author = LayoutUtil.concat(viewModel.exam.authorName(account.userId()), " >");
                }
            }
            viewModel.fullLevel = ViewUtilsBase.getExamManager().localGetExamFullLevel(viewModel.examId);
            ViewUtilsBase.getExamManager().localGetExamLevelAnswers(viewModel.examId);
            MTOInteger highestLevel = new MTOInteger();
            // The manager writes into the MTOInteger out-parameters; currentIndex and levelCount
            // take their values afterwards.
            ViewUtilsBase.getExamManager().localGetHighestAnsweredExamLevel(viewModel.examId, highestLevel);
            viewModel.currentIndex = highestLevel.value;
            MTOInteger levelsCount = new MTOInteger();
            ViewUtilsBase.getExamManager().localGetExamLevelsCount(viewModel.examId, levelsCount);
            viewModel.levelCount = levelsCount.value;
        }
    }

    private void exportExam(Void[] params) {
        // The export always targets the same folder in the cache. An existing one is passed to
        // FileHelpers.deleteRecursively before exporting.
        String exportDirPath = BaseApplication.sContext.getCacheDir().getAbsolutePath() + "/export/";
        File exportDir = new File(exportDirPath);
        if(exportDir.exists()) {
            FileHelpers.deleteRecursively(exportDir);
        }
        // An invalid account exports with an empty user id.
        String userId = ViewUtilsBase.getAccount().isValid() ? ViewUtilsBase.getAccount().userId() : "";
        MTOExportExamTask exportTask = new MTOExportExamTask(MTOLocalDB.getInstance().getInstanceHandle(), userId, exportDir.getAbsolutePath(), MTOError.getCurrentLanguage());
        int ret = exportTask.exportExam(viewModel.examId);
        // 0 means the export started; any other code skips polling and goes straight to the
        // failure branch.
        if(ret == 0) {
            // Reports progress until the native export finishes
            do {
                // Each update is [progress, total], the order updateProgress reads. The do-while
                // sends at least one update even if the export already ended, then polls every 200
                // ms.
                this.publishProgress(new Integer[]{exportTask.progress(), exportTask.total()});
                try {
                    Thread.sleep(200L);
                }
                catch(Exception ignored) {
                }
            }
            while(exportTask.running());
            // The final code comes from waitTillFinish, so the export can still fail after polling
            // ends.
            ret = exportTask.waitTillFinish();
            if(ret == 0) {
                // cachedKeywords carries the exported file path that onExamExported shares.
                viewModel.cachedKeywords = exportTask.exportedFilePath();
            }
        }
        if(ret == 0) {
            viewModel.isAnswerLoaded = true;
        }
        else {
            // cachedVersion carries a string resource text that onExamExported shows on failure.
            viewModel.cachedVersion = BaseApplication.sContext.getString(2131821229);
        }
    }

    private void onExamLoaded(Void result) {
        viewModel.refreshView();
        viewModel.isLoading = false;
        if(viewModel.view != null) {
            LELocalExamDetailView detailView = viewModel.view;
        }
    }

    private void updateProgress(Integer[] values) {
        if(viewModel.view != null) {
            // values[0] is progress and values[1] the total, as published by exportExam.
            viewModel.view.setProgressWithProgress(values[0]);
            viewModel.view.setProgressWithMax(values[1]);
        }
    }

    private void onExamExported(Void result) {
        if(viewModel.view != null) {
            viewModel.view.keepScreenOn(false);
        }
        if(viewModel.view != null) {
            viewModel.view.stopIndicator();
        }
        if(viewModel.view != null) {
            viewModel.view.keepScreenOn(false);
        }
        // Reset on both outcomes, before the share or the alert.
        viewModel.isSaved = false;
        if(viewModel.isAnswerLoaded) {
            if(viewModel.view != null) {
                String path = viewModel.cachedKeywords;
                Context context = (LELocalExamDetailActivity)viewModel.view;
                File file = new File(path);
                Intent intent = new Intent("android.intent.action.SEND");
                // FileProvider turns the file into a content URI under the authority packageName +
                // ".provider"; the read grant below applies to that URI.
                intent.putExtra("android.intent.extra.STREAM",
                        FileProvider.getUriForFile(context.getApplicationContext(),
                        context.getApplicationContext().getPackageName() + ".provider", file));
                // Paths ending in .xls are sent with the xls MIME type; any other path with the
                // zip type.
                intent.setType(path.endsWith(".xls")
                        ? MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls")
                        : MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip"));
                // Lets the receiving app read the shared file
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // startActivity throws ActivityNotFoundException when no app handles the intent,
                // so the share starts only when one resolves.
                if(intent.resolveActivity(context.getApplicationContext().getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        }
        else if(viewModel.view != null) {
            viewModel.view.alertMessage(viewModel.cachedVersion);
        }
    }
}
