/*
 * Compact player row: a play/pause button, a seek bar scaled to 0–1000, and current and total time
 * labels, all driving one MediaPlayer for fileName. Attaching to a window starts an async prepare.
 * onPrepared marks the player ready and fills the labels, after which play clicks start playback
 * and send MSG_PROGRESS to progressHandler, and ProgressSeekListener turns drags into seeks.
 * Detaching resets the display and releases the player, and from then on the released flag stops
 * every prepare.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quasavo.mtestm.R;

import app.picker.PickerMessageHandler;
import app.util3.ViewUtilsBase;

import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

public final class VideoPlayerView extends LinearLayout
        implements View.OnClickListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener {

    public String fileName;

    public MediaPlayer mp;

    /**
     * Message code sent to progressHandler when playback starts, and removed when it pauses or a
     * drag begins.
     */
    static final int MSG_PROGRESS = 1;

    public final ImageButton playButton;

    public final TextView totalTimeView;

    public final TextView currentTimeView;

    public final StringBuilder formatBuilder;

    public final Formatter formatter;

    public final SeekBar seekBar;

    /**
     * Set while the user holds the seek bar thumb; updateProgress then returns 0 without touching
     * the views.
     */
    public boolean userSeeking;

    /**
     * Once true, prepare returns immediately; only the constructor sets it to false, so a detached
     * view does not play again.
     */
    public boolean released;

    /**
     * False until onPrepared runs; it is also cleared at each prepare and on error, and play
     * clicks cannot start playback while it is false.
     */
    private boolean prepared;


    public final PickerMessageHandler progressHandler = new PickerMessageHandler(1, this);

    public VideoPlayerView(Context context, String filename) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setPadding(ViewUtilsBase.dpToPx(0.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(0.0),
                ViewUtilsBase.dpToPx(10.0));
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(60.0)));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_media_play, this);
        playButton = view.findViewById(R.id.player_play);
        playButton.setOnClickListener(this);
        totalTimeView = view.findViewById(R.id.video_duration);
        currentTimeView = view.findViewById(R.id.video_current_time);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        seekBar = view.findViewById(R.id.player_seek);
        // A max of 1000 gives the bar per-mille resolution, whatever the media length.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        this.fileName = filename;
        released = false;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        // Setting a new file re-prepares at once, releasing any current player.
        prepare();
    }

    /**
     * Does nothing after release(). The first call creates the player and starts an async prepare;
     * later calls release the existing player and prepare a new one for fileName.
     */
    public final void prepare() {
        if (released)
            return;
        prepared = false;
        if (mp == null) {
            mp = new MediaPlayer();
            mp.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            try {

                // On IOException the method returns with mp assigned but never prepared, so
                // prepared stays false and the start branch of onClick is skipped.
                mp.setDataSource(fileName);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mp.prepareAsync();
            mp.setOnPreparedListener(this);
            mp.setOnCompletionListener(this);
            mp.setOnErrorListener(this);
            mp.setOnSeekCompleteListener(this);
        } else {
            // The old player is released and dropped, so the recursive call takes the mp == null
            // branch and recurses only one level.
            mp.release();
            mp = null;
            prepare();
        }
    }

    public final void release() {
        released = true;
        if (mp != null) {
            // mp is set to null so onClick, updateProgress and the seek listener see no player.
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        System.out.println("text = " + percent);
    }

    @Override
    public final void onClick(View v) {
        if (v == playButton) {
            // Pausing clears the queued progress messages and resets the icon to play.
            if (mp != null && mp.isPlaying()) {
                if (mp != null)
                    if (mp.isPlaying()) {
                        mp.pause();// 暂停
                        progressHandler.removeMessages(MSG_PROGRESS);
                    }
                // play icon
                playButton.setImageResource(2131624298);
            } else {
                // Playback starts only when the player is prepared and not already playing;
                // otherwise the click does nothing.
                if (mp != null && prepared)
                    if (!mp.isPlaying()) {
                        mp.start();
                        progressHandler.sendEmptyMessage(MSG_PROGRESS);
                        // pause icon
                        playButton.setImageResource(2131624302);
                    }
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // nothing to do on completion
    }

    @Override
    public final boolean onError(MediaPlayer mp, int arg1, int arg2) {
        System.out.println("播放错误");
        prepared = false;
        // Returning false lets MediaPlayer go on to call the completion listener, which does
        // nothing here.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        prepared = true;
        updateProgress();
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        // nothing to do when a seek completes
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        prepare();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The display is reset before release, so a reattached view shows zeros and its prepare
        // call does nothing.
        currentTimeView.setText("00:00");
        totalTimeView.setText("00:00");
        seekBar.setProgress(0);
        // play icon
        playButton.setImageResource(2131624298);
        release();
    }

    public final int updateProgress() {
        // While there is no player or the user is dragging, 0 is returned and nothing is updated,
        // so a drag is not overwritten by the playback position.
        if (mp == null || userSeeking) {
            return 0;
        }
        int position = mp.getCurrentPosition();// 获取当前音乐播放的位置
        int duration = mp.getDuration(); // 获取音乐总时间
        if (seekBar != null && duration > 0) {
            // Example: position 30000 ms of 120000 ms gives 250. The long multiply avoids int
            // overflow, and a duration of 0 or less skips the bar update.
            int pos = (int) (1000 * (long) position / duration);
            seekBar.setProgress(pos);
        }

        if (totalTimeView != null)
            totalTimeView.setText(
                    formatTime(duration)
            );
        if (currentTimeView != null)
            currentTimeView.setText(
                    formatTime(position)

            );
        return position;
    }

    public final String formatTime(int timeMs) {
        // Example: 3725000 ms is 3725 s, giving hours 1, minutes 2, seconds 5 and "1:02:05"; 65000
        // ms gives "01:05". Minutes past 59 wrap only because hours are then shown.
        int seconds = timeMs / 1000;
        int totalSeconds = seconds;
        seconds = seconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The Formatter appends to formatBuilder, so the builder is cleared first; otherwise each
        // result would carry earlier text.
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();

    }

}
