package host;

import android.view.View;

import app.media.PhotoOverlayView;

/**
 * Delayed task posted by PhotoOverlayView.showTemporarily (kind 2): when it runs, the overlay's
 * close button is hidden again.
 */
public final class PayVIPHost implements Runnable {
    public final int kind;
    public final PhotoOverlayView overlay;

    public PayVIPHost(int kind, PhotoOverlayView overlay) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.closeView.setVisibility(View.GONE);
    }
}
