/*
 * Opens a full-screen viewer for a local media file when a preview is clicked. Kind 0 starts the
 * video viewer with the path under ARG_VIDEO_FILE_PATH, and any other kind starts the photo viewer
 * with ARG_PHOTO_FILE_PATH.
 */
package app.feedback;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.FullScreenPhotoViewActivity;
import com.quasavo.mtestm.activity.FullScreenVideoViewActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;

public final class MediaPreviewClickListener implements View.OnClickListener {
    public final int kind;
    public final AddFeedbackSessionActivity context;
    /**
     * Passed unchanged as the intent extra; this class does not check that the file exists.
     */
    public final String path;

    public MediaPreviewClickListener(AddFeedbackSessionActivity context, String path, int kind) {
        this.kind = kind;
        this.context = context;
        this.path = path;
    }

    @Override
    public final void onClick(View it) {
    switch (kind) {
    case 0:
        Intent intent = new Intent();
        intent.setClass(context, FullScreenVideoViewActivity.class);
        intent.putExtra("ARG_VIDEO_FILE_PATH", path);
        context.startActivity(intent);
        return;
    default:
        intent = new Intent();
        intent.setClass(context, FullScreenPhotoViewActivity.class);
        intent.putExtra("ARG_PHOTO_FILE_PATH", path);
        context.startActivity(intent);
    }
    }
}
