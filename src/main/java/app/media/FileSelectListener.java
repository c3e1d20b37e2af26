/*
 * Callback that receives the name of a chosen file as one string.
 */
package app.media;

public interface FileSelectListener {
	void onFileSelected(String fileName);
}
