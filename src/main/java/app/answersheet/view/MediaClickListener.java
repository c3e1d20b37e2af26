/*
 * Handles clicks on a photo or audio item shown by an OrderingView, using the action code and file
 * path fixed at construction. Action 0 opens FullScreenPhotoViewActivity with the path under
 * ARG_PHOTO_FILE_PATH. Action 1 and any value other than 0 to 2 ask for confirmation to delete the
 * photo or the audio, handing this listener to a DialogActionListener with code 12 or 13. Action 2
 * toggles playback through the OrderingView's mediaPlayer field, which is non-null only while a
 * player exists: a click either stops and releases that player or starts a BackgroundTask that
 * loads the file.
 */
package app.answersheet.view;

import answersheet.BackgroundTask;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import app.async.DialogActionListener;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.FullScreenPhotoViewActivity;

public final class MediaClickListener implements View.OnClickListener {
    public final int action;
    public final OrderingView orderingView;
    public final String filePath;

    public MediaClickListener(OrderingView orderingView, String filePath, int action) {
        this.action = action;
        this.orderingView = orderingView;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Intent intent = new Intent();
                // The OrderingView's context launches the activity; the clicked view is not needed
                // after this point.
                view = this.orderingView;
                intent.setClass(view.getContext(), FullScreenPhotoViewActivity.class);
                intent.putExtra("ARG_PHOTO_FILE_PATH", this.filePath);
                view.getContext().startActivity(intent);
                return;
            }
            case 1: {
                // The OrderingView's context must be a BaseActivity here, otherwise the cast
                // throws.
                BaseActivity baseActivity = (BaseActivity) this.orderingView.context;
                baseActivity.alertMessage(baseActivity.getString(R.string.string_delete_photo), baseActivity.getString(R.string.string_confirm), baseActivity.getString(R.string.string_cancel), new DialogActionListener(12, this));
                return;
            }
            case 2: {
                // Stops the audio if it is playing, otherwise starts loading and playing it
                OrderingView orderingView = this.orderingView;
                // The playable path is resolved by the answer sheet from the view's index path and
                // the stored file path; it is only used when starting playback.
                String answerMMFilePath = orderingView.answerSheet.getAnswerMMFilePath(orderingView.indexPath, this.filePath);
                MediaPlayer mediaPlayer = orderingView.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    orderingView.mediaPlayer.release();
                    // Nulling the field after release is what makes the next click start playback
                    // again instead of touching a released player.
                    orderingView.mediaPlayer = null;
                } else {
                    // The task receives the view, kind 1 and the resolved path through its
                    // constructor; the empty Void array supplies no execute arguments.
                    new BackgroundTask(orderingView, 1, answerMMFilePath).execute(new Void[0]);
                }
                return;
            }
            default: {
                BaseActivity baseActivity = (BaseActivity) this.orderingView.context;
                baseActivity.alertMessage(baseActivity.getString(R.string.string_delete_audio), baseActivity.getString(R.string.string_confirm), baseActivity.getString(R.string.string_cancel), new DialogActionListener(13, this));
                return;
            }
        }
    }
}
