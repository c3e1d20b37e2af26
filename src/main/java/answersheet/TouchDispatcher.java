/*
 * One touch listener whose mode picks the target and the behaviour. Mode 0 tracks a finger on the
 * AI explanation screen through loading. Mode 1 asks for audio permission. Mode 2 keeps an
 * EditText's parent from taking its scroll gestures. Modes 3 and 5 update photo controls and pass
 * the event to PhotoView's attacher. Mode 4 does nothing, and any other mode drags a video
 * overlay.
 */
package answersheet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.quasavo.mtestm.activity.FullScreenPhotoViewActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;

import dex.AppConfig;
import exam.view.ExamDescView;
import app.media.PhotoOverlayView;
import app.media.VideoOverlayView;
import app.answersheet.view.OrderingView;
import app.util3.ViewUtilsBase;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchDispatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // z is never changed, so the overlay branches that return it always consume the event.
        boolean z = true;
        switch (this.mode) {
            case 0:
                // Mode 0 always returns false, so the touch still reaches the view itself. Only
                // the loading flag changes, and ScrollChangeListener reads it.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        ((MTOAIQuestionExplActivity) this.target).loading = true;
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ((MTOAIQuestionExplActivity) this.target).loading = false;
                        return false;
                    default:
                        return false;
                }
            case 1:
                String msg = "";
                if (ViewUtilsBase.isMtestmCn()) {
                    msg = "录制音频，以便将音频作为回答的一部分";
                }
                ((OrderingView) this.target).host.getActivity2().requestPermission(msg, "android.permission.RECORD_AUDIO", true, new AppConfig(this, event, 12, false));
                return true;
            case 2:
                // Only the view with this id is handled. Every path in mode 2 returns false, so
                // the EditText still scrolls itself.
                if (v.getId() == 2131296688) {
                    ExamDescView examdescview = (ExamDescView) this.target;
                    EditText et = examdescview.inputField;
                    int scrollY = et.getScrollY();
                    // This is the text layout height minus the inner visible height. For example,
                    // layout 800, height 500 and paddings 20 and 30 give 800 − 450 = 350. A layout
                    // of 300 in the same box gives −150.
                    int scrollableHeight = et.getLayout().getHeight() - ((et.getHeight() - et.getCompoundPaddingTop()) - et.getCompoundPaddingBottom());
                    if (scrollableHeight != 0) {
                        // With 350, scrollY 0 passes (0 < 349), so the parent is told not to
                        // intercept. With −150, scrollY 0 fails both tests and the parent keeps
                        // normal interception.
                        if (scrollY > 0 || scrollY < scrollableHeight - 1) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            // Lifting the finger hands interception back to the parent for later
                            // gestures.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            case 3:
                FullScreenPhotoViewActivity fullScreenPhotoViewActivity = (FullScreenPhotoViewActivity) this.target;
                com.github.chrisbanes.photoview.PhotoViewAttacher photoViewAttacher = fullScreenPhotoViewActivity.photoView.getAttacher();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // DOWN shows controls with delay 0 and UP with 3000 ms. CANCEL hides a
                        // visible close button.
                        fullScreenPhotoViewActivity.showControls(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        fullScreenPhotoViewActivity.showControls(3000);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (fullScreenPhotoViewActivity.closeButton.getVisibility() == View.VISIBLE) {
                            fullScreenPhotoViewActivity.closeButton.setVisibility(View.GONE);
                            break;
                        }
                        break;
                }
                // The controls are updated first, then the attacher's own result is returned, so
                // pinch-zoom and pan keep working.
                return photoViewAttacher.onTouch(v, event);
            case 4:
                // Left out (see README): ListPopupWindow's touch interceptor, which posts the
                // popup's private resize task; no code builds this case.
                return false;
            case 5:
                // Mode 5 follows the same pattern as mode 3 for the overlay view, using
                // showTemporarily and closeView.
                PhotoOverlayView photoOverlayView = (PhotoOverlayView) this.target;
                com.github.chrisbanes.photoview.PhotoViewAttacher photoViewAttacher2 = photoOverlayView.photoView.getAttacher();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        photoOverlayView.showTemporarily(0);
                        break;
                    case MotionEvent.ACTION_UP:
                        photoOverlayView.showTemporarily(3000);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (photoOverlayView.closeView.getVisibility() == View.VISIBLE) {
                            photoOverlayView.closeView.setVisibility(View.GONE);
                            break;
                        }
                        break;
                }
                return photoViewAttacher2.onTouch(v, event);
            default:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        VideoOverlayView videoOverlayView = (VideoOverlayView) this.target;
                        // Raw screen coordinates are used, so moving the overlay does not shift
                        // the measured finger position. Start and last positions both begin at the
                        // touch-down point.
                        videoOverlayView.touchStartX = event.getRawX();
                        videoOverlayView.touchStartY = event.getRawY();
                        videoOverlayView.touchLastX = videoOverlayView.touchStartX;
                        videoOverlayView.touchLastY = videoOverlayView.touchStartY;
                        return z;
                    case MotionEvent.ACTION_UP:
                        VideoOverlayView videoOverlayView2 = (VideoOverlayView) this.target;
                        float deltaY = event.getRawY() - videoOverlayView2.touchStartY;
                        // The distance is measured from the touch-down point on each axis. Down at
                        // (200,300) and up at (230,450) gives dy 150 > 100, so the overlay is
                        // hidden. Up at (250,360) gives 50 and 60, so the overlay snaps back to
                        // zero translation.
                        if (Math.abs(event.getRawX() - videoOverlayView2.touchStartX) > 100.0f || Math.abs(deltaY) > 100.0f) {
                            videoOverlayView2.hideOverlay();
                            return z;
                        }
                        videoOverlayView2.overlay.setTranslationX(0.0f);
                        videoOverlayView2.overlay.setTranslationY(0.0f);
                        return z;
                    case MotionEvent.ACTION_MOVE:
                        VideoOverlayView videoOverlayView3 = (VideoOverlayView) this.target;
                        float rawY2 = event.getRawY();
                        // Each move adds only the distance since the previous event, so the
                        // overlay follows the finger without drifting.
                        float deltaY2 = rawY2 - videoOverlayView3.touchLastY;
                        videoOverlayView3.touchLastY = rawY2;
                        float rawX2 = event.getRawX();
                        float deltaX = rawX2 - videoOverlayView3.touchLastX;
                        videoOverlayView3.touchLastX = rawX2;
                        videoOverlayView3.overlay.setTranslationX(videoOverlayView3.overlay.getTranslationX() + deltaX);
                        videoOverlayView3.overlay.setTranslationY(videoOverlayView3.overlay.getTranslationY() + deltaY2);
                        return z;
                    default:
                        // Any other action is not consumed.
                        return false;
                }
        }
    }
}
