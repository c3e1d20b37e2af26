/*
 * Click listener on the expanded image that plays zoomImageFromThumb in reverse. It shrinks the
 * image back to the thumbnail's start rectangle and scale over the same short duration. Its end
 * listener then restores the thumbnail and hides the image. It shares the host's currentAnimator,
 * so it cancels any running zoom-in before starting.
 */
package editexam.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final BaseImageActivity host;
    public final ImageView imageView;
    public final float scale;
    public final Rect startRect;
    public final View thumbnailView;

    public ThumbnailClickListener(BaseImageActivity baseActivity, ImageView imageView, Rect rect, float f, View view) {
        this.host = baseActivity;
        this.imageView = imageView;
        // The adjusted startBounds rectangle from zoomImageFromThumb is stored by reference, not
        // copied.
        this.startRect = rect;
        this.scale = f;
        this.thumbnailView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseImageActivity baseImageActivity = this.host;
        Animator animator = baseImageActivity.currentAnimator;
        if (animator != null) {
            // Cancelling a running zoom-in resets currentAnimator through its kind-0 listener and
            // leaves the image at its current position and scale.
            animator.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        Rect rect = this.startRect;
        ImageView imageView = this.imageView;
        // Each single-value ofFloat animates from the property's current value, so the zoom-out
        // starts wherever a cancelled zoom-in stopped.
        animatorSet.play(ObjectAnimator.ofFloat(imageView, View.X, (float) rect.left)).with(ObjectAnimator.ofFloat(imageView, View.Y, rect.top)).with(ObjectAnimator.ofFloat(imageView, View.SCALE_X, this.scale)).with(ObjectAnimator.ofFloat(imageView, View.SCALE_Y, this.scale));
        animatorSet.setDuration(baseImageActivity.shortAnimDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // Kind 1 runs on both end and cancel: the thumbnail becomes fully opaque again, the image
        // view is set to GONE, and currentAnimator is reset.
        animatorSet.addListener(new AnimatorEndListener(1, this));
        animatorSet.start();
        // Stored so that a new zoom-in started during the zoom-out can cancel it.
        baseImageActivity.currentAnimator = animatorSet;
    }
}
