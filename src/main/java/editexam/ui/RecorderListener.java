/*
 * AudioRecorder's callbacks: elapsed recording milliseconds, then the path of the finished file.
 */
package editexam.ui;

public interface RecorderListener {
	void onProgress(long millis);
	void onRecordingFinished(String path); 
}
