/*
 * Connects a VideoPlayerView's seek bar to its MediaPlayer. A user drag maps the 0–1000 bar value
 * onto the media duration, refreshes the player's labels and sends a progress message. Releasing
 * the thumb then seeks to the last mapped position.
 */
package app.media;

import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 音频拖动播放
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	public final VideoPlayerView player;
	public int progress;
	public boolean drag;

	public ProgressSeekListener(VideoPlayerView player) {
		this.player = player;
		progress = 0;
		drag = false;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		VideoPlayerView player = this.player;
		MediaPlayer mp = player.mp;
		if (mp == null)
			return;
		if (fromUser) {
			// Example: a duration of 200000 ms and a bar value of 250 give 50000 ms. The long cast
			// keeps duration * progress from overflowing an int.
			long newposition = (long) mp.getDuration() * progress / 1000;
			this.progress = (int) newposition;
			drag = true;
			player.userSeeking = false;
			player.updateProgress();
			player.progressHandler.sendEmptyMessage(VideoPlayerView.MSG_PROGRESS);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		VideoPlayerView player = this.player;
		player.userSeeking = true;
		player.progressHandler.removeMessages(VideoPlayerView.MSG_PROGRESS);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		VideoPlayerView player = this.player;
		MediaPlayer mp = player.mp;
		if (mp == null)
			return;
		// The seek happens only after a user drag. drag stays true once set, so a later stop
		// without dragging seeks to the last stored position again.
		if (drag) {
			mp.seekTo(progress);
			TextView currentTimeView = player.currentTimeView;
			if (currentTimeView != null) {
				currentTimeView.setText(player.formatTime(progress));
			}
		}
	}

}
