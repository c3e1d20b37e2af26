/*
 * Loads a video's duration and first frame in the background and stores both in the owning
 * QuestionView's caches under the given key. It then shows them in the supplied views. The two
 * caches are created lazily on first use, and both are written under the same key in the same
 * step.
 */
package app.answersheet.view;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasavo.mtestm.common.MTODataConverter;

import java.util.HashMap;

import app.task.AsyncTaskBase;

public final class VideoThumbnailTask extends AsyncTaskBase {
    public final String cacheKey;
    public String durationText = "";
    public final TextView durationView;
    public final ProgressBar progressBar;
    public Bitmap thumbnail = null;
    public final ImageView thumbnailView;
    public final QuestionView owner;
    public final String videoPath;

    public VideoThumbnailTask(QuestionView questionView, String str, String str2, ProgressBar progressBar, ImageView imageView, TextView textView) {
        this.owner = questionView;
        this.videoPath = str;
        this.cacheKey = str2;
        this.progressBar = progressBar;
        this.thumbnailView = imageView;
        this.durationView = textView;
    }

    @Override
    public final void doInBackground(Object[] params) {
        String str2 = this.cacheKey;
        QuestionView questionView = this.owner;
        // Only bitmapCache is checked, so both maps are always created at the same moment.
        if (questionView.bitmapCache == null) {
            questionView.bitmapCache = new HashMap();
            questionView.textCache = new HashMap();
        }
        String str = this.videoPath;
        if (!TextUtils.isEmpty(str)) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                // For example, a 95,400 ms clip is truncated to 95 seconds before formatting. A
                // failure in any of these steps is caught below and leaves the fields as they were
                // before it.
                mediaMetadataRetriever.setDataSource(str);
                // the duration is in milliseconds
                this.durationText = MTODataConverter.localizedTimerDuration((int) (Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000));
                // OPTION_CLOSEST asks for the frame nearest to time 0 even if it is not a sync
                // frame.
                this.thumbnail = mediaMetadataRetriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST);
                // The thumbnail is cached as it is, even when no frame could be read and it is
                // null.
                questionView.bitmapCache.put(str2, this.thumbnail);
                questionView.textCache.put(str2, this.durationText);
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Object obj) {
        // The progress bar hides on both success and failure. An empty duration text clears the
        // label.
        this.progressBar.setVisibility(View.GONE);
        // A null thumbnail leaves the image view's current content unchanged.
        Bitmap bitmap = this.thumbnail;
        if (bitmap != null) {
            this.thumbnailView.setImageBitmap(bitmap);
        }
        this.durationView.setText(this.durationText);
    }
}
