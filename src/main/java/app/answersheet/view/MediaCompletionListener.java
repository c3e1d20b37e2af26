/*
 * Frees the media player once playback finishes: the task's owner is cast to OrderingView, its
 * player is released, and the field is set to null so the released object is not reused.
 */
package app.answersheet.view;

import answersheet.BackgroundTask;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BackgroundTask controller;

    public MediaCompletionListener(BackgroundTask controller) {
        this.controller = controller;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        OrderingView controller = (OrderingView) this.controller.owner;
        controller.mediaPlayer.release();
        controller.mediaPlayer = null;
    }
}
