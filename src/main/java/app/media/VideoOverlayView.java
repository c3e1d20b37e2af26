/*
 * RelativeLayout with fields for a video view, controller and close view, plus touch coordinates
 * for callers to fill in. hideOverlay needs overlay, controller and an Activity context to be
 * assigned first, because the constructor sets none of them.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public final class VideoOverlayView extends RelativeLayout {

	// control
	public TextView closeView;
	public VideoView videoView;
	public ShowHideMediaController controller;
	public VideoOverlayView overlay;
	public Context context;


	public float touchLastY;
	public float touchLastX;

	public float touchStartX;
	public float touchStartY;

	public VideoOverlayView(Context context) {
		super(context);
	}

	public final void hideOverlay() {
		overlay.setVisibility(View.GONE);
		controller.hide();
		overlay.setTranslationX(0);
		overlay.setTranslationY(0);
		((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

}
