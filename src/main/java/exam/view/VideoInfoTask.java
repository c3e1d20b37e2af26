/*
 * Background task that reads a video file's length and first frame, then shows them on the UI.
 * doInBackground fills the frame and durationText fields. onPostExecute reads them, hides the
 * progress bar and updates the thumbnail, duration text and container. A null or empty path, or a
 * failure while reading, leaves the defaults set in the constructor: no frame and empty text.
 */
package exam.view;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.common.MTODataConverter;

import app.task.AsyncTaskBase;

public final class VideoInfoTask extends AsyncTaskBase
{
    public final String path;
    public final ProgressBar progressBar;
    public final ImageView thumbnail;
    public final TextView durationView;
    public final RelativeLayout container;
    public Bitmap frame;
    public String durationText;

    public VideoInfoTask(String path, ProgressBar progressBar, ImageView thumbnail,
                  TextView durationView, RelativeLayout container)
    {
        // Defaults shown when nothing could be read: no thumbnail change and blank duration text.
        this.frame = null;
        this.durationText = "";

        this.path = path;
        this.progressBar = progressBar;
        this.thumbnail = thumbnail;
        this.durationView = durationView;
        this.container = container;
    }

    @Override
    public final void doInBackground(Object[] params)
    {
        if(!TextUtils.isEmpty(this.path))
        {
            var metadataRetriever = new MediaMetadataRetriever();

            try
            {
                metadataRetriever.setDataSource(this.path);
                var duration = Long.parseLong(metadataRetriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // Duration metadata is in milliseconds; for example, 125400 ms becomes 125 seconds
                // before formatting, with the remainder dropped.
                durationText = MTODataConverter.localizedTimerDuration((int)(duration / 1000L));
                // Frame at time 0, nearest to the start, used as the thumbnail.
                frame = metadataRetriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST);
                metadataRetriever.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPostExecute(Object result)
    {
        progressBar.setVisibility(View.GONE);

        // The existing thumbnail image is kept when no frame was extracted.
        if(this.frame != null) {
            thumbnail.setImageBitmap(this.frame);
        }

        durationView.setText(this.durationText);
        container.invalidate();
    }

    @Override
    public final void onCancelled() {}
}
