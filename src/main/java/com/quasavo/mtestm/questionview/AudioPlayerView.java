/*
 * Shows a horizontal audio control row, inflated from the audio_view layout, with a play/pause
 * button, a seek bar and elapsed and total time labels, and drives one MediaPlayer for the file
 * path it is given. The player is created and prepared asynchronously when the view is attached or
 * setFileName is called, and onPrepared marks it ready so start can run. While audio plays,
 * mHandler keeps posting PROGRESS to refresh the bar and labels. The seek bar listener stops that
 * loop during a drag and seeks on release. Detaching or calling finishOrOverPlayer releases the
 * player and blocks any later re-creation.
 */
package com.quasavo.mtestm.questionview;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestm.R;

import java.io.IOException;
import java.util.Formatter;
import java.util.Locale;

public class AudioPlayerView extends LinearLayout implements View.OnClickListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnPreparedListener {

    private ImageButton mTurnButton;
    private MediaPlayer mediaPlayer;
    private TextView mEndTime, mCurrentTime;
    /**
     * True while the user drags the seek bar; setProgress and the PROGRESS loop stop updating
     * meanwhile so they do not move the bar under the finger.
     */
    private boolean mDragging;
    private static final int PROGRESS = 1;
    private SeekBar seekBar;
    private String fileName;
    /**
     * Set once the player is released; createMediaPlayerIfNeeded then returns at once, so this
     * view never plays again.
     */
    private boolean mFinished;
    /**
     * False from each prepareAsync until onPrepared; start does nothing while it is false.
     */
    private boolean mPrepared;
    /**
     * Shared buffer behind mFormatter, emptied at the start of every stringForTime call.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;

    public AudioPlayerView(Context context, String fileName) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setPadding(Globals.dpToPx(0), Globals.dpToPx(10), Globals.dpToPx(0), Globals.dpToPx(10));
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Globals.dpToPx(60)));

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.audio_view, this);

        mTurnButton = view.findViewById(R.id.turn_button);
        mTurnButton.setOnClickListener(this);

        mEndTime = view.findViewById(R.id.duration);
        mCurrentTime = view.findViewById(R.id.has_played);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        seekBar = view.findViewById(R.id.seekbar);
        // The bar works in thousandths of the track: 0 is the start and 1000 the end, whatever the
        // duration.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int newPosition = 0;
            boolean change = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null && fromUser) {
                    long duration = mediaPlayer.getDuration();
                    // Progress maps back to milliseconds in long arithmetic so duration*progress
                    // cannot overflow an int; for example, duration 120000 and progress 250 give
                    // 30000. The seek itself waits until the finger is lifted.
                    newPosition = (int) ((duration * progress) / 1000L);
                    change = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Pending refresh ticks are dropped so the bar is not moved while it is being
                // dragged.
                mHandler.removeMessages(PROGRESS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mediaPlayer == null) return;
                if (change) {
                    // The time label is set straight from the target position rather than read
                    // back from the player.
                    mediaPlayer.seekTo(newPosition);
                    if (mCurrentTime != null)
                        mCurrentTime.setText(stringForTime(newPosition));
                }
                // Restarts the refresh loop; handleMessage reschedules itself only while the
                // player is playing.
                mHandler.sendEmptyMessage(PROGRESS);
            }
        });
        this.fileName = fileName;
        mFinished = false;

    }

    /**
     * Handles the PROGRESS tick on the looper of the thread that created the view, so the view
     * updates run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS:
                    int pos = setProgress();
                    if (!mDragging && mediaPlayer != null && mediaPlayer.isPlaying())
                        sendMessageDelayed(obtainMessage(PROGRESS), 1000 - (pos % 1000));
                    break;
            }
        }
    };

    private int setProgress() {
        // Returns 0 without touching the views when there is no player or a drag is in progress.
        if (mediaPlayer == null || mDragging)
            return 0;
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();

        if (seekBar != null) {
            // Skipped when duration is not positive, which avoids a division by zero before the
            // length is known.
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
        }
        if (mEndTime != null)
            mEndTime.setText(stringForTime(duration));
        if (mCurrentTime != null)
            mCurrentTime.setText(stringForTime(position));
        return  position;
    }
    public String getFileName(){
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
        createMediaPlayerIfNeeded();
    }

    private void createMediaPlayerIfNeeded(){
        // Once the view is finished, neither attaching it nor calling setFileName brings the
        // player back.
        if(mFinished)
        return;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(fileName);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Preparation finishes later in onPrepared, which fills the time labels. start()
            // does nothing until then.
            mPrepared = false;
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
        }
        else {
            // An existing player is reset and prepared again with the current fileName.
            mPrepared = false;
            mHandler.removeMessages(PROGRESS);
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(fileName);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer.prepareAsync();
        }
    }

    public void pause(){
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Stops the refresh loop so the labels stay at the paused position.
            mHandler.removeMessages(PROGRESS);
        }
    }

    public void start(){
        // Runs only after preparation has completed; before that, a tap leaves the button
        // unchanged.
        if (mPrepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            mHandler.sendEmptyMessage(PROGRESS);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mTurnButton) {
                // The icon follows the real playback state: the stop icon is shown only if start
                // actually began playing.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pause();
                    mTurnButton.setImageResource(R.mipmap.uvv_player_player_btn);
                } else {
                    start();
                    if (mediaPlayer != null && mediaPlayer.isPlaying())
                        mTurnButton.setImageResource(R.mipmap.uvv_stop_btn);
                }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }
    public void reset(){
        // Restores the labels, bar and button to their idle look; the player itself is left alone.
        mCurrentTime.setText("00:00");
        mEndTime.setText("00:00");
        seekBar.setProgress(0);
        mTurnButton.setImageResource(R.mipmap.uvv_player_player_btn);
    }

    private String stringForTime(int timeMs) {
        // Example: 3725000 ms gives 3725 s, a remainder of 5 s, 2 minutes and 1 hour, formatted as
        // 1:02:05, while 65000 ms gives 01:05.
        int seconds = timeMs / 1000;
        int mseconds = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        // The Formatter appends to mFormatBuilder, so the builder is emptied first or earlier
        // results would prefix the new one.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, mseconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, mseconds).toString();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        System.out.println("播放错误");
        // Returning false lets MediaPlayer go on to call the completion listener, whose body here
        // is empty.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The player is built lazily when the view enters the window.
        createMediaPlayerIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the display and releases the player; after this the view cannot play again.
        reset();
        finishOrOverPlayer();
    }

    public void finishOrOverPlayer(){
        // The flag is set first so any later createMediaPlayerIfNeeded returns early, and the
        // field is nulled so the null checks elsewhere skip the released player.
        mFinished = true;
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        System.out.println("text = " + i);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Fills the duration and position labels as soon as the length is known, before playback
        // starts.
        mPrepared = true;
        setProgress();
    }
}
