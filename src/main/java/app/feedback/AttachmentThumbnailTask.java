/*
 * Downloads one feedback session attachment in the background, then reads the saved video's
 * duration and first frame. doInBackground picks the account download or the guest download,
 * depending on whether the current account is valid. On success it stores the frame and the
 * formatted duration in its own fields and also in the adapter's two maps, keyed by attachment id.
 * onPostExecute then runs on the main thread, hides the progress bar and fills the thumbnail and
 * duration views from those fields.
 */
package app.feedback;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFeedbackSession;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;

import java.io.File;

import app.task.AsyncTaskBase;

// Downloads a video attachment and extracts its thumbnail and duration in the background
public final class AttachmentThumbnailTask extends AsyncTaskBase
{
    public final FeedbackSessionAdapter holder;
    public final ImageView thumbnailView;
    public final MTOFeedbackSession session;
    public final MTOFeedbackSessionAttachment attachment;
    public final ProgressBar progressBar;
    public final TextView durationView;
    /**
     * Result of the download call. Only 0 lets the metadata extraction run.
     */
    public int resultCode;
    public Bitmap frame;
    /**
     * These fields keep their constructor values if the download or extraction fails, so
     * onPostExecute then shows an empty duration and leaves the thumbnail's image unchanged.
     */
    public String durationText;

    public AttachmentThumbnailTask(FeedbackSessionAdapter holder, ImageView thumbnailView, ProgressBar progressBar, TextView durationView, MTOFeedbackSession session, MTOFeedbackSessionAttachment attachment)
    {
        super();
        // Prepare variables
        this.resultCode = 0;
        this.frame = null;
        this.durationText = "";
        this.holder = holder;
        this.session = session;
        this.attachment = attachment;
        this.progressBar = progressBar;
        this.thumbnailView = thumbnailView;
        this.durationView = durationView;
    }

    @Override
    public final void doInBackground(Object[] params)
    {
        MTOExamManager manager = ViewUtilsBase.getExamManager();

        // A valid account uses the signed-in download, and any other account uses the guest
        // download with the same adapter, session and attachment ids.
        if(ViewUtilsBase.getAccount().isValid())
            resultCode = manager.downloadFeedbackSessionAttachment(holder.feedbackId, session.feedbackId(), session.sessionId(), attachment);
        else
            resultCode = manager.downloadGuestFeedbackSessionAttachment(holder.feedbackId, session.feedbackId(), session.sessionId(), attachment);

        if(resultCode == 0 && !TextUtils.isEmpty(attachment.localFilePath()))
        {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try
            {
                File file = new File(attachment.localFilePath());
                long mp4FileSize = file.length();
                mediaMetadataRetriever.setDataSource(attachment.localFilePath());
                String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // If the file reports no duration, parseLong throws and the catch below leaves
                // frame null and durationText empty.
                long timeInMilliSec = Long.parseLong(time);
                // METADATA_KEY_DURATION is in milliseconds, and integer division drops the
                // remainder; for example, 65400 ms becomes 65 seconds before it is localized.
                durationText = MTODataConverter.localizedTimerDuration((int)(timeInMilliSec / 1000));
                // Time 0 with OPTION_CLOSEST asks for the frame nearest the very start of the
                // video.
                frame = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
                // Both results go into the adapter's maps under the attachment id, next to this
                // task's own fields.
                holder.bitmapCache.put(attachment.attachmentId(), frame);
                holder.videoNames.put(attachment.attachmentId(), durationText);
                mediaMetadataRetriever.release();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
            }
        }
    }

    @Override
    public final void onPostExecute(Object result)
    {
        // The progress bar is hidden on every outcome, and the duration view is made visible even
        // when durationText is still empty.
        progressBar.setVisibility(View.GONE);
        if(frame != null)
            thumbnailView.setImageBitmap(frame);
        durationView.setText(durationText);
        durationView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCancelled()
    {
    }
}
