/*
 * Runs one of six background jobs, chosen by the constructor that builds the task. Each
 * constructor sets taskType and loads the shared fields owner, error, extra, arg1 and arg2 with
 * values for that job. doInBackground does the blocking work: it downloads an attachment, checks
 * the latest version, exports a backup, looks up a member answer, checks an exam download, or
 * generates level exam HTML. It writes the outcome into resultCode and into those same fields.
 * onPostExecute runs on the main thread, casts the fields back to the types their constructor
 * stored, and touches the owner's view only while that view is non-null.
 */
package app.feedback;

import views.LEBuildPDFView;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.TextRules;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.AboutActivity;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.ExportDataActivity;
import com.quasavo.mtestm.activity.ExportScrollRunnable;
import com.quasavo.mtestm.activity.GroupHomeworkMemberScoreActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.ServerExamDetailClickListener2;
import com.quasavo.mtestm.activity.levelexam.LEBuildPDFActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFeedbackSession;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.AboutViewModel;
import com.quasavo.mtestm.viewmodel.ExportDataViewModel;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LEBuildPDFViewModel;

import app.view.AboutView;
import views.ExportDataView;
import app.view.GroupHomeworkMemberScoreView;
import app.view.ServerExamDetailView;

import app.task.AsyncTaskBase;
import pdf.PdfExporter;


import java.io.File;
import java.util.Locale;

//------------------------------------------------------------
// Background task running one of several jobs selected by taskType
//------------------------------------------------------------

public final class MultiPurposeTask extends AsyncTaskBase
{
    // Instance variables to collect parameters
    public final int taskType;
    /**
     * The adapter or view model the task reports back to. Its concrete class depends on taskType.
     */
    public final Object owner;
    /**
     * Untyped slots reused by every job. Despite its name, error holds the feedback session in
     * type 0, an id holder in type 3 and the HTML holder in type 5. It holds an error object only
     * in types 1, 2 and 4.
     */
    public Object error, extra, arg1, arg2;
    /**
     * Outcome of the manager or account call. 0 means success in every job except type 3, where 1
     * means the exam is in local storage.
     */
    public int resultCode;

    private void reset()
    {
        switch(taskType)
        {
            case 0: break;
        }
    }
    //------------------------------------------------------------
    // Type 0: Download attachment
    // owner: FeedbackSessionAdapter
    // error: FeedbackSession, extra: FeedbackSessionAttachment, arg1: attachmentIndicator, arg2: attachmentImageView
    //------------------------------------------------------------
    public MultiPurposeTask(FeedbackSessionAdapter viewModel, com.quasavo.mtestm.common.MTOFeedbackSession session0, com.quasavo.mtestm.common.MTOFeedbackSessionAttachment attachment0, ProgressBar attachmentIndicator, ImageView attachmentImageView)
    {
        super();
        taskType = 0;
        owner = viewModel;
        error = session0;
        extra = attachment0;
        arg1 = attachmentIndicator;
        arg2 = attachmentImageView;
        resultCode = 0;
    }
    //------------------------------------------------------------
    // Type 1: Check new version
    //------------------------------------------------------------
    public MultiPurposeTask(com.quasavo.mtestm.viewmodel.AboutViewModel viewModel)
    {
        super();
        taskType = 1;
        owner = viewModel;
        // extra starts as Boolean false and only doInBackground sets it to true, so the unboxing
        // in onPostExecute always finds a Boolean.
        resultCode = -1;
        error = null;
        extra = false; // New version flag
    }
    //------------------------------------------------------------
    // Type 2: Export data
    //------------------------------------------------------------
    public MultiPurposeTask(com.quasavo.mtestm.viewmodel.ExportDataViewModel viewModel, String ID, String password)
    {
        super();
        taskType = 2;
        owner = viewModel;
        // arg1 becomes the stem of the backup file name and arg2 the password given to the export.
        // resultCode keeps its default 0 until doInBackground sets it.
        arg1 = ID;
        arg2 = password;
    }
    //------------------------------------------------------------
    // Type 3: Read member answer
    //------------------------------------------------------------
    public MultiPurposeTask(com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel viewModel, String memID, String answerUUID)
    {
        super();
        taskType = 3;
        owner = viewModel;
        arg1 = memID;
        arg2 = answerUUID;
        resultCode = -1;
        // This MTOString is an out-parameter that localFindServerId fills. Its value is then
        // passed to localGetExam, so here it is not an error.
        error = new MTOString();
        extra = null; // MTOExamAnswer
    }
    //------------------------------------------------------------
    // Type 4: Check whether the cloud exam may be downloaded
    //------------------------------------------------------------
    public MultiPurposeTask(com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel viewModel)
    {
        super();
        taskType = 4;
        owner = viewModel;
        // Out-parameters filled by allowDownloadExam: extra receives the allow flag, and arg1 and
        // arg2 receive the available and needed space that onPostExecute compares.
        extra = new MTOInteger();
        arg1 = new MTOLong();
        arg2 = new MTOLong();
    }
    //------------------------------------------------------------
    // Type 5: Build exam PDF
    //------------------------------------------------------------
    public MultiPurposeTask(com.quasavo.mtestm.viewmodel.levelexam.LEBuildPDFViewModel viewModel, String brothers0, String filePrefix, String examFolder)
    {
        super();
        taskType = 5;
        owner = viewModel;
        extra = brothers0;
        arg1 = filePrefix;
        arg2 = examFolder;
        // error receives the generated HTML, while extra, arg1 and arg2 pass unchanged to
        // localGenLevelExamHtml.
        error = new MTOString();
        resultCode = 0;
    }
    //------------------------------------------------------------
    // The task begins here
    //------------------------------------------------------------
    @Override
    public final void doInBackground(Object[] params)
    {
        final MTOExamManager manager = ViewUtilsBase.getExamManager();

        switch(taskType)
        {
            case 0:
                // This makes the same choice as AttachmentThumbnailTask: a valid account uses the
                // signed-in download, and any other uses the guest download.
                if(ViewUtilsBase.getAccount().isValid())
                    resultCode = manager.downloadFeedbackSessionAttachment(((FeedbackSessionAdapter)owner).feedbackId, ((MTOFeedbackSession)error).feedbackId(), ((MTOFeedbackSession)error).sessionId(), (MTOFeedbackSessionAttachment)extra);
                else
                    resultCode = manager.downloadGuestFeedbackSessionAttachment(((FeedbackSessionAdapter)owner).feedbackId, ((MTOFeedbackSession)error).feedbackId(), ((MTOFeedbackSession)error).sessionId(), (MTOFeedbackSessionAttachment)extra);
                break;
            case 1:
                // Get the latest version
                MTOAccount account = ViewUtilsBase.getAccount();

                MTOString MTversion = new MTOString();
                MTOString build = new MTOString();

                // On 0, the two out-parameters hold the latest version name and build. Any other
                // result leaves them unread and keeps the account's error for the alert.
                resultCode = account.getAppLastVersion(MTversion, build);
                if(resultCode == 0) // Success
                {
                    arg1 = MTversion.value;
                    arg2 = build.value;
                    String currentVersionName = ((AboutViewModel)owner).versionName;
                    // extra stays false from the constructor unless TextRules.compareVersions returns a negative value
                    // for the current and latest version names.
                    if(TextRules.compareVersions(currentVersionName, MTversion.value) < 0)
                    {
                        // The later is newer
                        extra = true;
                    }
                }
                else
                    error = account.getError();
                break;

            case 2: // Export
            {
                // Export the backup file into the cache folder
                String backupPath = BaseApplication.sContext.getCacheDir().getAbsolutePath() + "/backup/";
                File backupDir = new File(backupPath);
                // Creates the cache backup folder, and any missing parents, before the export
                // writes into it.
                if(!backupDir.exists())
                    backupDir.mkdirs();

                // The ID given to the constructor names the backup; for example, ID abc gives
                // abc.mtb in the cache backup folder.
                String backupFileName = (String)arg1 + ".mtb";

                MTOString exportZipFilePath = new MTOString();
                // On 0, the out-parameter holds the exported zip path that onPostExecute shares.
                // On any other result, the manager's error is kept for the alert.
                resultCode = manager.localExportBackupFile(backupPath, backupFileName, exportZipFilePath, (String)arg2);
                if (resultCode == 0)
                    extra = exportZipFilePath.value;
                else
                    error = manager.getError();
            }
            break;

            case 3:
                GroupHomeworkMemberScoreModel parent = (GroupHomeworkMemberScoreModel)owner;
                String examString = parent.homework.examServerId();
                // A result of 1 means the homework's exam is stored locally. Any other result
                // skips the lookup, so extra stays null from the constructor.
                resultCode = manager.localFindServerId(examString, ((MTOString)error));
                if(resultCode == 1) // The exam is available on local storage
                {
                    // Get the local exam for title: Title/version
                    MTOExam exam = manager.localGetExam(((MTOString)error).value);

                    // The member answer is found by the homework id and the member id passed as
                    // arg1. The exam's title and full score are copied onto it only when both
                    // lookups return non-null.
                    extra = manager.localGetMTGroupMemberAnswer(parent.homework.Id(), (String)arg1);

                    // Set title
                    if(extra != null && exam != null)
                    {
                        ((MTOExamAnswer)extra).setTitle(exam.titleAndVersion());
                        ((MTOExamAnswer)extra).setFullScore(exam.maximumScore());
                    }
                }
                break;

            case 4:
            {
                MTOExamManager manager1 = ViewUtilsBase.getExamManager();

                ServerExamDetailViewModel parent1 = (ServerExamDetailViewModel)owner;
                // Fills the allow flag and the two space values for the server exam's id. On a
                // non-zero result, the manager's error is kept so onPostExecute can show it.
                resultCode = manager1.allowDownloadExam(parent1.serverExam.serverId, (MTOInteger)extra, (MTOLong)arg1, (MTOLong)arg2);
                if(resultCode != 0)
                    error = ViewUtilsBase.getExamManager().getError();
            }
            break;

            //------------------------------------------------------------
            // Generate HTML for the selected levels
            //------------------------------------------------------------
            case 5:
            {
                // manager is local variable
                LEBuildPDFViewModel parent2 = (LEBuildPDFViewModel)owner;
                MTOExamLevel[] levels;

                // If this is to build PDF, do it for all levels
                if(parent2.pdfEnabled)
                {
                    // With PDF output on, every level from 0 to availableLevelsCount - 1 is
                    // included, and the start and end range is ignored.
                    levels = new MTOExamLevel[parent2.availableLevelsCount];
                    for(int i = 0; i < parent2.availableLevelsCount; i++)
                        levels[i] = parent2.examFullLevel.getLevel(i);
                }
                else
                {
                    // startLevel is taken as 1-based and endLevel as an inclusive 1-based bound,
                    // each clamped to the available levels. For example, startLevel 2, endLevel 4
                    // and 3 available levels give fromLevel 1 and lastLevel 3, so the array holds
                    // levels 1 and 2.
                    int fromLevel = parent2.startLevel - 1;
                    if(fromLevel < 0)
                        fromLevel = 0;
                    int lastLevel = parent2.endLevel;
                    if(lastLevel > parent2.availableLevelsCount)
                        lastLevel = parent2.availableLevelsCount;

                    // Show HTML for range of levels
                    levels = new MTOExamLevel[lastLevel - fromLevel];
                    for(int l = fromLevel; l < lastLevel; l++)
                        levels[l - fromLevel] = parent2.examFullLevel.getLevel(l);
                }
                // The chosen levels and include flags go to the HTML generator together with
                // brothers0, the file prefix and the exam folder. The HTML lands in the error
                // MTOString for onPostExecute.
                resultCode = manager.localGenLevelExamHtml(parent2.examId, levels, parent2.includeNotes, parent2.includeAnswers, parent2.includeImages, parent2.includeExplanations, (String)extra, (String)arg1, (String)arg2, ((MTOString)error));
            }
                break;
        }
    }
    //------------------------------------------------------------
    // Back in the main thread
    //------------------------------------------------------------
    @Override
    public final void onPostExecute(Object obj)
    {
        switch(taskType)
        {
            case 0:
                // The image is shown only after a successful download that produced a local path.
                // Otherwise the progress bar is left as it is.
                if(resultCode == 0 && !TextUtils.isEmpty(((MTOFeedbackSessionAttachment)extra).localFilePath()))
                {
                    ((ProgressBar)arg1).setVisibility(View.GONE);
                    // Uri.fromFile gives a file URI that the ImageView loads directly from local
                    // storage.
                    Uri uri = Uri.fromFile(new File(((MTOFeedbackSessionAttachment)extra).localFilePath()));
                    ((ImageView)arg2).setImageURI(uri);
                }
                break;

            case 1:
            {
                AboutViewModel parent = (AboutViewModel)owner;
                // The view can be null by the time the task finishes, so every use of it in this
                // switch is guarded.
                if(parent.view != null)
                    ((AboutView)parent.view).stopIndicator();

                if(resultCode == 0) // Success
                {
                    if(parent.view != null)
                    {
                        // extra comes from the version comparison in doInBackground, and arg1 and
                        // arg2 hold the latest version and build read there.
                        boolean hasNewVersion = (Boolean)extra;
                        String newVersion = (String)arg1;
                        String newBuild = (String)arg2;
                        AboutActivity activity = (AboutActivity)parent.view;
                        if(hasNewVersion)
                        {
                            // The new version and build fill the two format arguments of a string
                            // resource, which becomes the dialog's message.
                            String message = String.format(activity.getString(2131821962), newVersion, newBuild);
                            activity.alertMessage(activity.getString(2131821912), message, activity.getString(2131820809), activity.getString(2131820684), new DialogActionListener(6, activity));
                        }
                        else
                            activity.alertMessage(activity.getString(2131820640));
                    }
                }
                else
                {
                    if(parent.view != null)
                        ((AboutView)parent.view).alertMessage((MTOError)error);
                }
                // Cleared on every outcome, after the view, if any, has been updated.
                parent.loaded = false;
                break;
            }

            case 2: // Export
            {
                ExportDataViewModel parent = (ExportDataViewModel)owner;
                // started is cleared on every outcome, before the view is touched.
                parent.started = false;
                if(parent.view != null)
                    ((ExportDataView)parent.view).stopIndicator();

                if(resultCode == 0) // Success
                {
                    if(parent.view != null)
                    {
                        // Share the exported backup file
                        ExportDataActivity activity = (ExportDataActivity)parent.view;
                        File file = new File((String)extra);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // FileProvider turns the exported file into a content URI under the
                        // package name plus .provider authority. FLAG_GRANT_READ_URI_PERMISSION
                        // lets the receiving app read that URI.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider", file));
                        intent.setType("application/octet-stream");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // startActivity runs only when some activity can handle ACTION_SEND, which
                        // avoids ActivityNotFoundException.
                        if(intent.resolveActivity(activity.getPackageManager()) != null)
                            activity.startActivity(intent);
                        // The ExportScrollRunnable is posted 500 ms later whether or not a share
                        // target was found.
                        activity.handler.postDelayed(new ExportScrollRunnable(activity, 2), 500L);
                    }
                }
                else
                {
                    if(parent.view != null)
                        ((ExportDataView)parent.view).alertMessage((MTOError)error);
                }
            }
            break;

            case 3:
            {
                GroupHomeworkMemberScoreModel parent = (GroupHomeworkMemberScoreModel)owner;
                if(parent.view != null)
                {
                    // Result 1 means the answer was read from local storage, so the report opens
                    // at once. Any other result instead starts an AttachmentDownloadTask with the
                    // same member and answer ids.
                    if(resultCode == 1)
                        ((GroupHomeworkMemberScoreActivity)parent.view).openAnswerReport((String)arg1, (String)arg2, (MTOExamAnswer)extra);
                    else
                    {
                        if(!parent.scoresSubmitted)
                        {
                            // Set before that task starts, so a later result in this branch cannot
                            // launch a second one. membersLoaded is cleared at the same time.
                            parent.scoresSubmitted = true;
                            parent.membersLoaded = false;
                            ((GroupHomeworkMemberScoreView)parent.view).startProgressWithMessage(BaseApplication.sContext.getString(R.string.message_please_wait), new DialogClickListener(13, parent));
                            new AttachmentDownloadTask(parent, (String)arg1, (String)arg2).execute(new Void[0]);
                        }
                    }
                }
                break;
            }

            case 4:
            {
                ServerExamDetailViewModel parent = (ServerExamDetailViewModel)owner;

                if(parent.view != null)
                    ((ServerExamDetailView)parent.view).stopIndicator();

                if(resultCode == 0) // Success
                {
                    if(parent.view != null)
                    {
                        // Only a flag value of 1 permits saving; every other value leads to the
                        // refusal alert below.
                        boolean allowSave = (((MTOInteger)extra).value == 1);
                        long availableSpace = ((MTOLong)arg1).value;
                        // For example, availableSpace 500 with needSpace 800 triggers the space
                        // alert. needSpace equal to availableSpace, or 1000 or more, skips it and
                        // starts the download.
                        long needSpace = ((MTOLong)arg2).value;
                        ServerExamDetailActivity activity = (ServerExamDetailActivity)parent.view;
                        MTOBundle bundle = ((ServerExamDetailViewModel)activity.getViewModel()).exam.getBundle();
                        // The checks run in order: a bundle that cannot be downloaded, then a
                        // refused save, then the space condition. The download starts only when
                        // none of them applies.
                        if(bundle != null && !bundle.canDownload())
                            activity.alertMessage(activity.getString(2131821270), activity.getString(2131821978), activity.getString(2131821450), new ServerExamDetailClickListener2(activity, 0));
                        else if(!allowSave)
                            activity.alertMessage("", activity.getString(2131821213), activity.getString(2131821613), activity.getString(2131820684), new ServerExamDetailClickListener2(activity, 1));
                        else if(needSpace != availableSpace && needSpace < 1000L)
                            activity.alertMessage("", String.format(Locale.US, activity.getString(2131821214), availableSpace, needSpace), activity.getString(2131821978), activity.getString(2131821450), new ServerExamDetailClickListener2(activity, 2));
                        else
                            ((ServerExamDetailViewModel)activity.getViewModel()).startDownload();
                    }
                }
                else
                {
                    if(parent.view != null)
                    {
                        // A failed check shows an alert only when an error object was stored. The
                        // indicator has already been stopped above in either case.
                        if(error != null)
                            ((ServerExamDetailView)parent.view).alertMessage((MTOError)error);
                    }
                }
                break;
            }

            default: // 5: Build PDF
            {
                // Any taskType outside 0 to 4 lands here and is handled as the PDF job.
                LEBuildPDFViewModel parent = (LEBuildPDFViewModel)owner;
                if(parent.view != null)
                    ((LEBuildPDFView)parent.view).stopIndicator(); // Release UI

                if(resultCode == 0) // Success
                {
                    if(parent.view != null)
                    {
                        // error holds the HTML that localGenLevelExamHtml produced in
                        // doInBackground.
                        String html = ((MTOString)error).value;
                        // The exam title becomes a legal file name, so the PDF goes to the pdf
                        // subfolder of the files directory as that name plus .pdf.
                        String safeName = MTODataConverter.getLegalFileName(parent.exam.title());
                        String pdfFilePath = ViewUtilsBase.getFilesDirPath(false) + "pdf/";
                        String pdfFileName = pdfFilePath + safeName + ".pdf";
                        LEBuildPDFActivity activity = (LEBuildPDFActivity)parent.view;
                        File pdfFile = new File(pdfFileName);
                        LEBuildPDFViewModel viewModel = (LEBuildPDFViewModel)activity.getViewModel();
                        String examFolder = ViewUtilsBase.getExamManager().localGetExamAttachedFolder(viewModel.exam.Id());
                        // The exporter gets the HTML, the exam's attached folder and the target
                        // file, with the activity passed as both the first and the last argument.
                        PdfExporter.getInstance().buildPdf(activity, html, examFolder, pdfFile, activity);
                    }
                }
                else
                {
                    if(parent.view != null)
                        ((LEBuildPDFView)parent.view).alertMessage(ViewUtilsBase.getExamManager().getError());
                }
                break;
            }
        }
    }
    //------------------------------------------------------------
    // Cancelled
    //------------------------------------------------------------
    @Override
    public void onCancelled()
    {
        // No job does anything on cancellation; every taskType falls to the empty default.
        switch(taskType)
        {
            default: break;
        }
    }
}
