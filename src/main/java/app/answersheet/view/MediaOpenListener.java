/*
 * Opens a question's photo or video in a full-screen activity when its view is tapped. The
 * activity starts from the host QuestionView's context, and the file path goes along as an intent
 * extra.
 */
package app.answersheet.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quasavo.mtestm.activity.FullScreenPhotoViewActivity;
import com.quasavo.mtestm.activity.FullScreenVideoViewActivity;

/**
 * Kind, host and path are fixed at construction, so one listener serves exactly one media item.
 */
public final class MediaOpenListener implements View.OnClickListener {
    public final int kind;
    public final QuestionView host;
    public final String path;

    public MediaOpenListener(QuestionView host, String path, int kind) {
        this.kind = kind;
        this.host = host;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 opens a photo, any other kind a video
        switch (this.kind) {
            case 0: {
                QuestionView qView = this.host;
                Intent intent = new Intent();
                intent.setClass(qView.getContext(), FullScreenPhotoViewActivity.class);
                intent.putExtra("ARG_PHOTO_FILE_PATH", this.path);
                qView.getContext().startActivity(intent);
                return;
            }
            default: {
                String str = this.path;
                // A video opens only when its path is neither null nor empty. The photo branch
                // passes the path on without this check.
                if (!TextUtils.isEmpty(str)) {
                    QuestionView qView = this.host;
                    Intent intent2 = new Intent();
                    intent2.setClass(qView.getContext(), FullScreenVideoViewActivity.class);
                    intent2.putExtra("ARG_VIDEO_FILE_PATH", str);
                    qView.getContext().startActivity(intent2);
                }
                return;
            }
        }
    }
}
