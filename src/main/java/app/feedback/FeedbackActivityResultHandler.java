/*
 * Receives the results of pickers launched by the feedback activity and turns each successful one
 * into attachment work; results whose code is not RESULT_OK are dropped. The kind fixes which
 * result is handled: 0 starts a BackgroundTask when a file named _camera_output.jpg exists in the
 * cache directory, and 1 passes the returned intent to an ActionTask. Kind 2 copies a picked video
 * into the cache directory as a video attachment. Any other kind copies a document whose MIME type
 * matches one of five extensions. Cases 2 and default change the view model directly, mark it
 * modified and refresh the matching list.
 */
package app.feedback;

import answersheet.ActionTask;
import answersheet.BackgroundTask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;
import com.quasavo.mtestm.common.MTOString;

import app.util3.ViewUtilsBase;

public final class FeedbackActivityResultHandler implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final AddFeedbackSessionActivity activity;

    public FeedbackActivityResultHandler(AddFeedbackSessionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Returns true only when dir/name, after canonical resolution of .. segments and symbolic
     * links, lies strictly below dir. Any IOException during resolution counts as outside.
     */
    private static boolean isInsideDir(java.io.File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new java.io.File(dir, name).getCanonicalPath();
            // Appending the separator keeps a sibling from passing. For example, with base
            // /data/cache and name ../cache2/x, the target resolves to /data/cache2/x, which does
            // not start with /data/cache/. A name of "." resolves to the base itself and is also
            // rejected.
            return target.startsWith(base.endsWith(java.io.File.separator) ? base : base + java.io.File.separator);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Override
    public final void onActivityResult(Object it) {
        final AddFeedbackSessionActivity activity = this.activity;
    switch (kind) {
    case 0:
        androidx.activity.result.ActivityResult it2 = (androidx.activity.result.ActivityResult)it;
        // Any other result code is ignored.
        if (it2.getResultCode() == Activity.RESULT_OK) {
            // Only the existence of the fixed cache file is checked here. The BackgroundTask of
            // kind 3 receives just the activity, not the file.
            java.io.File cacheDir = new java.io.File(ViewUtilsBase.getCacheDirPath());
            java.io.File inputFile = new java.io.File(cacheDir, "_camera_output.jpg");
            if (inputFile.exists() && Uri.fromFile(inputFile) != null) {
                // The progress indicator starts before the task runs, and nothing in this method
                // stops it.
                activity.startIndicatorWithMessage();
                new BackgroundTask(3, activity).start(new Void[0]);
            }
        }
        return;
    case 1:
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult)it;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                activity.startIndicatorWithMessage();
                // The whole result intent goes to the task, and its data URI is not inspected
                // here, unlike in the video and document cases.
                new ActionTask(activity, 1, intent).start(new Void[0]);
            }
        }
        return;
    case 2:
        androidx.activity.result.ActivityResult activityResult2 = (androidx.activity.result.ActivityResult)it;
        if (activityResult2.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult2.getData();
            if (intent != null) {
                Uri videoUri = intent.getData();
                if (videoUri != null) {
                    // If FileHelpers.contentSize returns more than 20971520 (20 × 1024 × 1024) for the uri, an alert
                    // is shown and nothing is added.
                    if (com.bumptech.glide.FileHelpers.contentSize(activity, videoUri) > 20971520L) {
                        // Returning here skips the copy, so no file is written and the view model
                        // is untouched.
                        activity.alertMessage(activity.getString(2131820909));
                        return;
                    }
                    java.io.File cacheDir = new java.io.File(ViewUtilsBase.getCacheDirPath());
                    MTOString filePath = new MTOString();
                    MTOString fileName = new MTOString();
                    // Fills filePath and fileName through the MTOString holders from the cache
                    // directory, the feedback_video prefix and the mp4 extension.
                    ViewUtilsBase.getExamManager().localGetAvailableFileName(cacheDir.getAbsolutePath(), "feedback_video", "mp4", filePath, fileName);
                    // The attachment is added only when FileHelpers.copyUriToFile returns true for filePath; otherwise
                    // an error alert is shown.
                    if (com.bumptech.glide.FileHelpers.copyUriToFile(activity, videoUri, filePath.value)) {
                        AddFeedbackSessionVM viewModel = (AddFeedbackSessionVM)activity.getViewModel();
                        MTOFeedbackSessionAttachment attachment = MTOFeedbackSessionAttachment.newAttachment();
                        // Type 2 is the value given to attachments added through addVideo; the
                        // document case uses 3 with addAttachment.
                        attachment.setType(2);
                        attachment.setFileName(fileName.value);
                        attachment.setLocalFilePath(filePath.value);
                        viewModel.session.addVideo(attachment);
                        // Setting modified makes the back action in FeedbackToolbarClickListener
                        // ask for confirmation instead of finishing straight away.
                        viewModel.modified = true;
                        activity.refreshVideos();
                    } else activity.alertMessage(activity.getString(2131821458));
                }
            }
        }
        return;
    default:
        androidx.activity.result.ActivityResult activityResult3 = (androidx.activity.result.ActivityResult)it;
        if (activityResult3.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult3.getData();
            if (intent != null) {
                Uri doc = intent.getData();
                if (doc != null) {
                    String mimeType = null;
                    try {
                        // A failing content resolver is logged and treated like an unknown type,
                        // so it gets the same alert as a null type.
                        mimeType = activity.getContentResolver().getType(doc);
                    } catch(Exception e) {
                    e.printStackTrace();}
                    if (mimeType == null) {
                        activity.alertMessage(activity.getString(2131820895));
                        return;
                    }
                    String fileExt;
                    // Each getMimeTypeFromExtension call assigns fileExt before the comparison,
                    // and || stops at the first match, so fileExt holds the extension whose MIME
                    // type matched. For example, a docx document stops at the fourth comparison
                    // with fileExt set to docx. An extension that the map does not know yields
                    // null, which equalsIgnoreCase treats as no match.
                    if (mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExt = "xls"))
                        || mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExt = "xlsx"))

                        || mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExt = "doc"))
                        || mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExt = "docx"))

                        || mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExt = "zip"))) {

                        // Same 20971520-byte limit as for videos, but with its own alert message.
                        if (com.bumptech.glide.FileHelpers.contentSize(activity, doc) > 20971520L) {
                            activity.alertMessage(activity.getString(2131820902));
                            return;
                        }

                        java.io.File cacheDir = new java.io.File(ViewUtilsBase.getCacheDirPath());
                        // The name from FileHelpers.displayName is kept only if it resolves inside the cache dir
                        // and no file with that name exists there yet. Otherwise a free
                        // "feedback_file" name with the matched extension is generated.
                        String fileName = com.bumptech.glide.FileHelpers.displayName(activity, doc);
                        if (fileName != null && (!isInsideDir(cacheDir, fileName) || new java.io.File(cacheDir, fileName).exists()))
                            fileName = null;
                        String filePath;
                        if (fileName == null) {
                            MTOString availablePath = new MTOString();
                            MTOString availableName = new MTOString();
                            // The extension that matched the MIME type becomes the extension of
                            // the generated name.
                            ViewUtilsBase.getExamManager().localGetAvailableFileName(cacheDir.getAbsolutePath(), "feedback_file", fileExt, availablePath, availableName);
                            fileName = availableName.value;
                            filePath = availablePath.value;
                        } else {
                            java.io.File f0 = new java.io.File(cacheDir, fileName);
                            // A file with that name is removed before writing if one has appeared.
                            if (f0.exists()) f0.delete();
                            filePath = f0.getAbsolutePath();
                        }
                        // If the copy fails, no attachment is recorded and modified keeps its
                        // previous value.
                        if (com.bumptech.glide.FileHelpers.copyUriToFile(activity, doc, filePath)) {
                            AddFeedbackSessionVM viewModel = (AddFeedbackSessionVM)activity.getViewModel();
                            MTOFeedbackSessionAttachment attachment = MTOFeedbackSessionAttachment.newAttachment();
                            attachment.setType(3);
                            attachment.setFileName(fileName);
                            attachment.setLocalFilePath(filePath);
                            viewModel.session.addAttachment(attachment);
                            viewModel.modified = true;
                            activity.refreshAttachments();
                        } else activity.alertMessage(activity.getString(2131821458));
                    } else activity.alertMessage(activity.getString(2131820895));
                }
            }
        }
    }
    }
}
