/*
 * Image overlay that inflates its own layout and adds itself to the given panel, filling it from
 * the top-left. It starts hidden on a translucent black background. Clicks on the close control go
 * to an ActionClickListener, and touches on the photo go to a TouchDispatcher, both built with
 * this view. showTemporarily makes the close control visible and reschedules hideTask; hideOverlay
 * hides the overlay, resets any translation and clears the activity's full-screen flag.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ActionClickListener;

import answersheet.TouchDispatcher;
import app.dispatch.LayoutUtil;
import host.PayVIPHost;

public final class PhotoOverlayView extends RelativeLayout {
    // control
    public final TextView closeView;
    public final PhotoView photoView;
    public final PhotoOverlayView overlay;
    public final Context context;

    /**
     * hideTask is passed to postDelayed and removeCallbacks, so it is a Runnable. Keeping one
     * instance lets showTemporarily cancel a pending run before it posts the task again.
     */
    public final PayVIPHost hideTask = new PayVIPHost(2, this);

    public PhotoOverlayView(Context context, RelativeLayout panel) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_overlay_image, this);
        overlay = this;
        LayoutParams relative = LayoutUtil.newRelativeLayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, RelativeLayout.ALIGN_PARENT_LEFT,
                -1);
        relative.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        panel.addView(this, relative);
        this.setBackgroundColor(getResources().getColor(R.color.translucentBlack));
        this.setVisibility(View.GONE);

        photoView = this.findViewById(R.id.image_overlay);
        closeView = this.findViewById(R.id.close_overlay);
        closeView.setOnClickListener(new ActionClickListener(10, this));
        photoView.setOnTouchListener(new TouchDispatcher(5, this));
    }

    public final void hideOverlay() {
        overlay.setVisibility(View.GONE);
        overlay.setTranslationX(0);
        overlay.setTranslationY(0);
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public final void showTemporarily(int millis) {
        if (closeView.getVisibility() == View.GONE) {
            closeView.setVisibility(View.VISIBLE);
        }
        // A millis of 0 shows the close control without scheduling or cancelling a hide.
        if (millis != 0) {
            removeCallbacks(hideTask);
            postDelayed(hideTask, millis);
        }
    }
}
