/*
 * Opens a tapped feedback attachment's local file in one of the hosting activity's overlays. The
 * mode fixed at construction picks the path: 0 decodes the file into the photo overlay, and any
 * other value plays it in the video overlay. Both paths reach their overlay through the adapter's
 * context, which must be a UserFeedbackSessionsActivity or the cast throws. Both then make the
 * overlay visible and switch the activity window to full screen.
 */
package app.feedback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.media.PhotoOverlayView;
import app.media.VideoOverlayView;

import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsActivity;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;

//------------------------------------------------------------
// Shows a feedback attachment in a full-screen overlay
//------------------------------------------------------------

public final class AttachmentClickListener implements View.OnClickListener
{
    public final FeedbackSessionAdapter holder;
    public final MTOFeedbackSessionAttachment attachment;
    /**
     * Selects the overlay that onClick uses: 0 for the photo overlay, every other value for the
     * video overlay.
     */
    public final int mode;

    public AttachmentClickListener(FeedbackSessionAdapter holder, MTOFeedbackSessionAttachment attachment, int mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.attachment = attachment;
    }

    @Override
    public final void onClick(View v)
    {
        switch(mode)
        {
            case 0: // Image
                // TextUtils.isEmpty covers both null and "", so an attachment with no local file
                // path makes the tap do nothing.
                if(!TextUtils.isEmpty(attachment.localFilePath()))
                {
                    PhotoOverlayView photoOverlay = ((UserFeedbackSessionsActivity)holder.context).detailPanel;
                    // The bitmap is decoded from the file on each tap and handed straight to the
                    // overlay's photo view.
                    Bitmap bitmap = BitmapFactory.decodeFile(attachment.localFilePath());
                    photoOverlay.photoView.setImageBitmap(bitmap);
                    photoOverlay.overlay.setVisibility(View.VISIBLE);
                    photoOverlay.showTemporarily(3000);
                    ((Activity)photoOverlay.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                break;
            default: // Video
                if(!TextUtils.isEmpty(attachment.localFilePath()))
                {
                    VideoOverlayView videoOverlay = ((UserFeedbackSessionsActivity)holder.context).videoOverlay;
                    // The local path is parsed as a URI and playback starts before the overlay is
                    // made visible.
                    videoOverlay.videoView.setVideoURI(Uri.parse(attachment.localFilePath()));
                    videoOverlay.videoView.start();
                    videoOverlay.overlay.setVisibility(View.VISIBLE);
                    ((Activity)videoOverlay.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                break;
        }
    }
}
