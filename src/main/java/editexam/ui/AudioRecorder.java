/*
 * Records microphone audio as AAC into one fixed temporary file inside a directory given at
 * construction. startRecording sets up and starts a MediaRecorder and begins polling.
 * pollAmplitude reports elapsed time to the RecorderListener every 100 ms while recording.
 * stopRecording stops and releases the recorder and hands the file path to the listener. The
 * recorder field is the shared state: it is null whenever no recording is active, and each method
 * checks it.
 */
package editexam.ui;

import android.media.MediaRecorder;
import android.os.Handler;

import tasks.ActivityRunnable;

import java.io.File;
import java.io.IOException;

public final class AudioRecorder {
	
	public MediaRecorder recorder;
	public final String directory;
	public String outputPath;
	public RecorderListener listener;
	public long startTime;
	public long stopTime;
	public final Handler handler = new Handler();
	/**
	 * The polling method posts this runnable on the handler after each poll.
	 */
	public final ActivityRunnable amplitudeTask = new ActivityRunnable(10, this);

	/**
	 * Divisor for the raw amplitude; at 1 the value is left as it is.
	 */
	public final int gain = 1;
	public final int pollIntervalMs = 100;

	public AudioRecorder(String directoryPath) {
		File dir = new File(directoryPath);
		if (!dir.exists()) {
			// The result of mkdirs is not checked, so a directory that cannot be made shows up
			// only later, when prepare fails with an IOException.
			dir.mkdirs();
		}
		directory = dir.getAbsolutePath();
	}
	
	public void startRecording() {
		// An existing recorder is reused; after a stop or a failure the field is null, so a fresh
		// one is made.
		if (recorder == null) {
        	recorder = new MediaRecorder();
        }
    	try {
	        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
	        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// Every recording goes to the same name and overwrites the previous file, so the
			// listener must copy or move the file before the next recording starts.
			File tmp = new File(this.directory, "record-tmp.aac");

			outputPath = tmp.getAbsolutePath();
	        recorder.setOutputFile(outputPath);
	        // 60 * 1000 = 60000 ms, so MediaRecorder ends capture by itself after one minute.
	        recorder.setMaxDuration(60 * 1000);
	        recorder.prepare();
	        recorder.start();
	        
	        startTime = System.currentTimeMillis();
	        this.pollAmplitude();
    	} catch (IllegalStateException e) {
			// When setup fails the recorder is released and set to null, no polling starts, and
			// the listener is not told; a later stopRecording then returns at once.
			String message = e.getMessage();
			recorder.reset();
			recorder.release();
			recorder = null;
		} catch (IOException e) {
			String message = e.getMessage();
			recorder.reset();
			recorder.release();
			recorder = null;
		}
	    
	}

	public void stopRecording() {
		if (this.recorder == null) {
			return;
		}

		this.stopTime = System.currentTimeMillis();
		try {
			// MediaRecorder.stop throws a RuntimeException when it captured no valid data, for
			// example when it is called right after start, so this goes to the catch branch.
			this.recorder.stop();
			this.recorder.reset();
			this.recorder.release();
	        this.recorder = null;
			// If listener is null, the NullPointerException here comes after the recorder was
			// released; the catch then skips the release and deletes the recording.
			this.listener.onRecordingFinished(outputPath);
			this.outputPath = "";
		} catch (RuntimeException stopException) {
			// The recorder may already be null when the exception came from the listener call
			// after release.
			if (this.recorder != null) {
				this.recorder.reset();
				this.recorder.release();
				this.recorder = null;
			}
	    	// A failed stop leaves a partial or empty file, so it is deleted and the path cleared.
	    	File file = new File(this.outputPath);
	    	if (file.exists())
	    		file.delete();

			this.outputPath = "";
		}
	}

	// Reports progress and schedules itself again while the recorder is active.
	public void pollAmplitude() {
    	if (this.recorder != null) {
    		try {
    			// getMaxAmplitude gives the peak since the previous call, so each poll sees the
    			// peak of the last 100 ms.
    			double i = (double) this.recorder.getMaxAmplitude() / this.gain;
    			
    			// Progress is reported only on polls that picked up sound, a peak above 1; silent
    			// polls still reschedule.
    			if (i > 1) {
    				Math.log10(i);
    				
    				if (this.listener != null) {
    					this.listener.onProgress(System.currentTimeMillis() - this.startTime);
    				}
    			}
    			
    			// Rescheduling stops once stopRecording nulls the recorder, or when
    			// getMaxAmplitude throws, because neither path posts again.
    			handler.postDelayed(amplitudeTask, pollIntervalMs);
    		} catch (IllegalStateException ex) {
    			ex.printStackTrace();
    		}
        }

    }
}
