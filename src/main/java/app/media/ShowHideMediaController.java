/*
 * MediaController that calls an optional ShowHideListener after the superclass has shown or hidden
 * the controls. With no listener set, it behaves like the base class.
 */
package app.media;

import android.content.Context;
import android.widget.MediaController;

/**
 * 
 * This class implement MediaController and support some functions
 * 
 * 
 */
public final class ShowHideMediaController extends MediaController {
	public ShowHideListener listener = null;
	public ShowHideMediaController(Context ctx) {
		super(ctx);
	}

	public void setOnShowHideListener(ShowHideListener l) {
		listener = l;
	}

	@Override
	public final void show(int timeout) {
		super.show(timeout);
		if (listener != null) {
			listener.onShow();
		}
	}

	@Override
	public final void hide() {
		super.hide();
		if (listener != null) {
			listener.onHide();
		}
	}

}
