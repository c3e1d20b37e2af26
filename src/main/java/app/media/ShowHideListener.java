/*
 * A pair of callbacks, one for when a view is shown and one for when it is hidden.
 */
package app.media;

public interface ShowHideListener{
	void onShow();
	void onHide();
}
