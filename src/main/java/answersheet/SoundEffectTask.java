/*
 * Plays a one-shot answer feedback sound from a background task. The constructor fixes which clip
 * plays, doInBackground creates and starts the player, and ReleasePlayerListener takes over when
 * playback ends.
 */
package answersheet;

import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;

/**
 * Plays the right or wrong answer sound once and releases the player when it ends.
 */
public final class SoundEffectTask extends AsyncTask<Void, Void, Void> {
    public final boolean correct;

    public SoundEffectTask(boolean correct) {
        this.correct = correct;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // MediaPlayer.create returns null when the clip can't be prepared, and then the task ends
        // without any sound.
        MediaPlayer player = MediaPlayer.create(BaseApplication.sContext,
                correct ? R.raw.answer_right : R.raw.answer_error);
        if (player != null) {
            player.setLooping(false);
            player.setVolume(100, 100);
            player.start();
            player.setOnCompletionListener(new ReleasePlayerListener());
        }
        return null;
    }
}
