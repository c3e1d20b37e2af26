/*
 * Single-method callback that receives a boolean selected state on each toggle.
 */
package app.media;

public interface StateListener {
	void onToggle(boolean selected);
}
